/*
 * Holds one snip: a name, start and end times in milliseconds, selection and VIP flags whose
 * setters return the same object for chaining, and position fields with a Rect. The constructor
 * sets only the name and times, so start, end, top, bottom and init begin at 0 or false.
 */
package com.telrevo.karaoke.snip;

import android.graphics.Rect;

public class Snip {

    public boolean isSelected = false;

    public boolean isVip = false;

    public String name;
    public int start;
    public int end;

    public int startTimeMs;
    public int endTimeMs;

    public int top;
    public int bottom;
    public Rect rect = new Rect();

    public boolean init = false;

    public Snip(String name, int startTimeMs, int endTimeMs) {
        this.name = name;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVip() {
        return isVip;
    }

    public Snip setSelected(boolean selected) {
        this.isSelected = selected;
        return this;
    }

    public Snip setVip(boolean vip) {
        isVip = vip;
        return this;
    }
}
