/*
 * Colour codes a slider can carry; fromCode maps a string to one of them, falling back to UNKNOWN.
 */
package com.telrevo.karaoke.playground;

import com.telrevo.karaoke.Utilities;

public enum SliderComponentColor {
    UNKNOWN("unknown"),
    BLUE("blue"),
    GREEN("green"),
    YELLOW("yellow"),
    RED("red");

    private String code;

    SliderComponentColor(String code) {
        this.code = code;
    }

    /**
     * Matching ignores case, so "Blue" gives BLUE; an empty code or one that matches no value
     * gives UNKNOWN.
     */
    public static SliderComponentColor fromCode(String code) {
        if (!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (SliderComponentColor color : values()) {
            if (color.code.equalsIgnoreCase(code)) {
                return color;
            }
        }

        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
