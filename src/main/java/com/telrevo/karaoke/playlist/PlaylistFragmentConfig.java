/*
 * Holds a playlist id and an optional cover image path, and each setter returns the same object so
 * calls can be chained.
 */
package com.telrevo.karaoke.playlist;

public class PlaylistFragmentConfig {
    private String id = null;
    private String imagePath = null;

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public PlaylistFragmentConfig setId(String id) {
        this.id = id;
        return this;
    }

    public PlaylistFragmentConfig setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }
}
