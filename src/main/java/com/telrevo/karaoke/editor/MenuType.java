package com.telrevo.karaoke.editor;

import com.telrevo.karaoke.Utilities;

public enum MenuType {
    UNKNOWN("unknown"),
    THEMES("themes"),
    /**
     * The code for THREE_D is "spin3d", and fromCode matches only codes, never constant names.
     */
    THREE_D("spin3d"),
    EFFECTS("effects");

    private String code;

    MenuType(String code) {
        this.code = code;
    }

    public static MenuType fromCode(String code) {
        if (!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }
        for (MenuType item : values()) {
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
