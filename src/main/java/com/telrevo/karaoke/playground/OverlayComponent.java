/*
 * Mutable data record for one overlay item, held as plain fields with getters and setters,
 * including download state and a local file path. isOK treats an item as usable only when it
 * exists and has a non-empty key, and toString renders its fields as JSON through Gson.
 */
package com.telrevo.karaoke.playground;

import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;

public class OverlayComponent {
    /**
     * -1 is the value until setFilter is called.
     */
    private int filter = -1;
    private String key = null;
    private String icon = null;
    private String lastModified = null;
    private String eTag = null;
    private boolean hide = false;
    private boolean vip = false;
    /**
     * Kept as an int, not a boolean, so Gson writes it as a number under the field name
     * isDownloading.
     */
    private int isDownloading = 0;
    private int progress = 0;
    private String filePath = null;

    public OverlayComponent() {

    }

    /**
     * Only the key is checked: a null component, or a key that Utilities.isNotEmpty rejects, gives
     * false.
     */
    public static boolean isOK(OverlayComponent overlayComponent) {
        if (overlayComponent == null || !Utilities.isNotEmpty(overlayComponent.getKey())) {
            return false;
        } else {
            return true;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFilter() {
        return filter;
    }

    public boolean getHide() {
        return hide;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getLastModified() {
        return lastModified;
    }

    public int getProgress() {
        return progress;
    }

    public boolean getVip() {
        return vip;
    }

    public int isDownloading() {
        return isDownloading;
    }

    public String geteTag() {
        return eTag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    /**
     * Unlike the other setters it returns this, so a component can be created and keyed in one
     * expression, as in new OverlayComponent().setKey(k).
     */
    public OverlayComponent setKey(String key) {
        this.key = key;
        return this;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    //////////////////////////////////////////////////////////////////////
    //other methods
    //////////////////////////////////////////////////////////////////////
    @Override
    public String toString() {
        try {
            // Gson writes the private fields under their Java names, e.g.
            // {"filter":-1,"hide":false,...}, and by default leaves out null fields. On any
            // exception the method returns null instead of text.
            String json = new GsonBuilder().create().toJson(this, OverlayComponent.class);
            return json;
        } catch (Exception e) {
        }

        return null;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }
}
