/*
 * Holds the details of one media item: its id, media URL, thumbnail URL and cookie. Each setter
 * returns the same instance, so calls can be chained, and any field never set stays at -1 or null.
 */
package com.telrevo.karaoke.exoplayer;

public class MediaObject {

    /**
     * -1 marks an id that was never set.
     */
    private int id = -1;
    private String url = null;
    private String thumbnailUrl = null;
    private String cookie = null;


    public MediaObject() {
    }


    public String getCookie() {
        return cookie;
    }

    public int getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public MediaObject setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public MediaObject setId(int id) {
        this.id = id;
        return this;
    }

    public MediaObject setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public MediaObject setUrl(String url) {
        this.url = url;
        return this;
    }
}
