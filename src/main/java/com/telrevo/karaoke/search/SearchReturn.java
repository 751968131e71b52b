/*
 * Value object for one search event: the text, its character count and the sequence index
 * SearchListener assigned to it. Its setters return this for chaining.
 */
package com.telrevo.karaoke.search;

public class SearchReturn {

    private String text;
    private int numOfChar;
    private int index;

    /**
     * Empty text, zero count and index 0, the same values SearchListener holds before any change.
     */
    public SearchReturn() {
        this.text = "";
        this.numOfChar = 0;
        this.index = 0;
    }

    public SearchReturn(String text, int numOfChar, int index) {
        this.text = text;
        this.numOfChar = numOfChar;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getNumOfChar() {
        return numOfChar;
    }

    public String getText() {
        return text;
    }

    public SearchReturn setIndex(int index) {
        this.index = index;
        return this;
    }

    public SearchReturn setNumOfChar(int numOfChar) {
        this.numOfChar = numOfChar;
        return this;
    }

    public SearchReturn setText(String text) {
        this.text = text;
        return this;
    }
}
