/*
 * Holds a header title and its text size in sp: 16 by default, with 20 as the larger size. Setters
 * return this for chaining.
 */
package com.telrevo.karaoke.objects;

public class Header {
    public static final int     TITLE_SP_SIZE_BIG     = 20;
    public static final int     TITLE_SP_SIZE_DEFAULT = 16;

    private String title                              = null;
    private int    titleSpSize                        = TITLE_SP_SIZE_DEFAULT;

    public Header() {

    }

    public String getTitle() {
        return title;
    }

    public int getTitleSpSize() {
        return titleSpSize;
    }

    public Header setTitle(String title) {
        this.title = title;

        return this;
    }

    public Header setTitleSpSize(int titleSpSize) {
        this.titleSpSize = titleSpSize;

        return this;
    }
}
