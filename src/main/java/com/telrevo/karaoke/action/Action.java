/*
 * Holds one action sheet row: the code sent to the handler when the row is tapped, a font size
 * handed to TextHelper, an optional drawable resource for its icon, and its label. Each setter
 * returns the same object, so calls can be chained.
 */
package com.telrevo.karaoke.action;

public class Action {
    /**
     * The default of -1 is not 0 (CODE_NONE), so a tapped row left at the default is still
     * reported, with KEY_CODE -1.
     */
    private int code = -1;
    private int fontSize = 2;
    /**
     * -1 means no icon, and ActionAdapter then hides the image view.
     */
    private int image = -1;
    private String text = null;

    public int getCode() {
        return this.code;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public int getImage() {
        return this.image;
    }

    public String getText() {
        return this.text;
    }

    public Action setCode(int code) {
        this.code = code;
        return this;
    }

    public Action setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Action setImage(int image) {
        this.image = image;
        return this;
    }

    public Action setText(String text) {
        this.text = text;
        return this;
    }
}
