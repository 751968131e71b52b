/*
 * Mutable value holder for a named lyric section: its name, key, index and the first and last line
 * indices it spans. Setters return the same object for chaining. Every numeric field starts at -1,
 * which marks it as not yet set, and the strings start as null.
 */
package com.telrevo.karaoke.trim;

public class LyricSection {

    public static final int NO_SHOWS = 0;

    private String name = null;
    private String key = null;
    private int index = -1;
    /**
     * Both line indices stay -1 until a setter assigns them.
     */
    private int startLineIndex = -1;
    private int endLineIndex = -1;

    public int getEndLineIndex() {
        return endLineIndex;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getStartLineIndex() {
        return startLineIndex;
    }

    public LyricSection setEndLineIndex(int endLineIndex) {
        this.endLineIndex = endLineIndex;
        return this;
    }

    public LyricSection setIndex(int index) {
        this.index = index;
        return this;
    }

    public LyricSection setKey(String key) {
        this.key = key;
        return this;
    }

    public LyricSection setName(String name) {
        this.name = name;
        return this;
    }

    public LyricSection setStartLineIndex(int startLineIndex) {
        this.startLineIndex = startLineIndex;
        return this;
    }
}
