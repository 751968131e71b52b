/*
 * Describes one row of a list: an action code, an icon, two lines of text, and whether separators
 * go above and below it. The ACTION constants are the codes a row can carry. Setters return this,
 * so a row can be built in one expression.
 */
package com.telrevo.karaoke.objects;

public class Row {
    /**
     * The action codes are distinct but neither contiguous nor in declaration order, so compare
     * against the constants, not against ranges.
     */
    public static final int ACTION_SUBSCRIBE        = 1;
    public static final int ACTION_UNSUBSCRIBE      = 10;
    public static final int ACTION_PRIVACY_POLICY   = 3;
    public static final int ACTION_TERMS_OF_USE     = 4;
    public static final int ACTION_SHARE_US         = 5;
    public static final int ACTION_TIKTOK           = 6;
    public static final int ACTION_FACEBOOK         = 8;
    public static final int ACTION_INSTAGRAM        = 7;
    public static final int ACTION_LOCAL_SONGS      = 9;

    /**
     * -1 matches no ACTION constant; icon also starts at -1.
     */
    private int action                  = -1;
    private int icon                    = -1;
    private String firstLine            = null;
    private String secondLine           = null;
    private boolean topSeparator        = false;
    private boolean bottomSeparator     = false;

    public Row() {

    }

    public int getAction() {
        return action;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public int getIcon() {
        return icon;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public boolean isBottomSeparator() {
        return bottomSeparator;
    }

    public boolean isTopSeparator() {
        return topSeparator;
    }

    public Row setAction(int action) {
        this.action = action;

        return this;
    }

    public Row setBottomSeparator(boolean bottomSeparator) {
        this.bottomSeparator = bottomSeparator;

        return this;
    }

    public Row setFirstLine(String firstLine) {
        this.firstLine = firstLine;

        return this;
    }

    public Row setIcon(int icon) {
        this.icon = icon;

        return this;
    }

    public Row setSecondLine(String secondLine) {
        this.secondLine = secondLine;

        return this;
    }

    public Row setTopSeparator(boolean topSeparator) {
        this.topSeparator = topSeparator;

        return this;
    }
}
