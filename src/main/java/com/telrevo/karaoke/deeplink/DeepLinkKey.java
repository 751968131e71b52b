/*
 * Maps a URI query parameter name to the DeepLink field it fills. The codes are the short keys
 * such as p, a and tt that parseDeepLink reads.
 */
package com.telrevo.karaoke.deeplink;

import com.telrevo.karaoke.Utilities;

public enum DeepLinkKey {
    UNKNOWN("unknown"),
    TYPE("t"),
    PACKAGE("p"),
    ACTION("a"),
    SCREEN("s"),
    TARGET_TYPE("tt"),
    TARGET_ID("ti"),
    EXTRA_TYPE("et"),
    EXTRA_ID("ei")
    ;

    private String code;

    private DeepLinkKey(String code) {
        this.code = code;
    }

    public static DeepLinkKey fromCode(String code) {
        if(!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (DeepLinkKey deepLinkKey : DeepLinkKey.values()) {
            // Matching ignores case, so a parameter named TT still maps to TARGET_TYPE. Names with
            // no match become UNKNOWN, and the parser skips them.
            if (deepLinkKey.code.equalsIgnoreCase(code)) {
                return deepLinkKey;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
