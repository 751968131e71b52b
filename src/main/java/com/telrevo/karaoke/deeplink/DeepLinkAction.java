/*
 * Maps a deep link's action string to a constant. Only OPEN has routes in handleDeepLink, and any
 * unmatched value becomes UNKNOWN.
 */
package com.telrevo.karaoke.deeplink;

import com.telrevo.karaoke.Utilities;

public enum DeepLinkAction {
    UNKNOWN("unknown"),
    OPEN("open")
    ;

    private String code;

    private DeepLinkAction(String code) {
        this.code = code;
    }

    public static DeepLinkAction fromCode(String code) {
        if(!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (DeepLinkAction deepLinkAction : DeepLinkAction.values()) {
            // Matching ignores case, so "OPEN" and "open" both give OPEN, while "close" falls
            // through to UNKNOWN.
            if (deepLinkAction.code.equalsIgnoreCase(code)) {
                return deepLinkAction;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
