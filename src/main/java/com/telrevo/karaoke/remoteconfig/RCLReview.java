/*
 * Holds one remote setting, intervals, which starts at INTERVALS (2) and changes only through its
 * chainable setter.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLReview {

    /* Defaults */
    public static final int INTERVALS = 2;

    private int intervals = INTERVALS;

    public int getIntervals() {
        return intervals;
    }

    public RCLReview setIntervals(int intervals) {
        this.intervals = intervals;
        return this;
    }
}
