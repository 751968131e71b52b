/*
 * Names the kinds of control a parameter can have, read case-insensitively from their
 * configuration codes, with anything unmatched or empty mapped to UNKNOWN.
 */
package com.telrevo.karaoke.editor;

import com.telrevo.karaoke.Utilities;

public enum ControllerType {
    UNKNOWN("unknown"),
    HARDCODED("hardcoded"),
    SLIDER("slider"),
    /**
     * The code is "sliderkey" with no separator, so "slider_key" maps to UNKNOWN.
     */
    SLIDER_KEY("sliderkey");

    private String code;

    ControllerType(String code){this.code = code;}

    public static ControllerType fromCode(String code) {
        if (!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }
        for (ControllerType item : values()) {
            if (item.code.equalsIgnoreCase(code)) {
                return item;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
