/*
 * Mutable value holder for one lyric line: its text, optional section label and key, section index
 * and start time. Setters return the same object so calls can be chained. An unset start time or
 * section index stays -1, and the section header is only meant to appear when withSection is true,
 * which setSection alone does not change.
 */
package com.telrevo.karaoke.trim;

public class LyricLine {

    public static final int START_TIME_ZERO = 0;

    /**
     * TrimAdapter shows the section header row only when this flag is true, whatever section
     * holds.
     */
    private boolean withSection = false;
    private String text = null;
    private String section = null;
    private String sectionKey = null;
    /**
     * Stays -1 until set; TrimAdapter.drag treats a negative start time as unusable, so such a
     * line can never become a trim boundary.
     */
    private int startTime = -1;
    private int sectionIndex = -1;

    public String getSection() {
        return section;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public boolean isWithSection() {
        return withSection;
    }

    public LyricLine setSection(String section) {
        this.section = section;
        return this;
    }

    public LyricLine setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
        return this;
    }

    public LyricLine setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
        return this;
    }

    public LyricLine setStartTime(int startTime) {
        this.startTime = startTime;
        return this;
    }

    public LyricLine setText(String text) {
        this.text = text;
        return this;
    }

    public LyricLine setWithSection(boolean withSection) {
        this.withSection = withSection;
        return this;
    }
}
