/*
 * Mutable holder for one tutorial page: an id, a position, a title, a description, a drawable id
 * for the thumbnail and an asset file name for the clip. Each setter returns the same instance, so
 * a page can be built in one chained expression.
 */
package com.telrevo.karaoke.tutorial;

public class TutorialComponent {
    /**
     * Int fields stay at -1 and string fields stay null until set, and nothing here checks that
     * any setter was called.
     */
    private int position = -1;
    private int thumbnailResource = -1;

    private int id = -1;
    private String title = null;
    private String description = null;
    private String assetFileName = null;

    public String getAssetFileName() {
        return assetFileName;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getThumbnailResource() {
        return thumbnailResource;
    }

    public String getTitle() {
        return title;
    }

    public TutorialComponent setAssetFileName(String assetFileName) {
        this.assetFileName = assetFileName;
        return this;
    }

    public TutorialComponent setDescription(String description) {
        this.description = description;
        return this;
    }

    public TutorialComponent setId(int id) {
        this.id = id;
        return this;
    }

    public TutorialComponent setPosition(int position) {
        this.position = position;
        return this;
    }

    public TutorialComponent setThumbnailResource(int thumbnailResource) {
        this.thumbnailResource = thumbnailResource;
        return this;
    }

    public TutorialComponent setTitle(String title) {
        this.title = title;
        return this;
    }
}
