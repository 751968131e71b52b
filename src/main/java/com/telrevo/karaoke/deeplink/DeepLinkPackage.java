/*
 * Maps a deep link's package string to one of the top-level routes that handleDeepLink switches on
 * first. The lookup ignores case and falls back to UNKNOWN.
 */
package com.telrevo.karaoke.deeplink;

import com.telrevo.karaoke.Utilities;

public enum DeepLinkPackage {
    UNKNOWN("unknown"),
    GENERAL("general"),
    CAMERA("camera"),
    PLAYLIST("playlist"),
    MODE_SCREEN("mode_screen")
    ;

    private String code;

    private DeepLinkPackage(String code) {
        this.code = code;
    }

    public static DeepLinkPackage fromCode(String code) {
        if(!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (DeepLinkPackage deepLinkPackage : DeepLinkPackage.values()) {
            // "Playlist" yields PLAYLIST. The code "unknown" matches UNKNOWN itself, which the
            // dispatcher ignores like any unmatched value.
            if (deepLinkPackage.code.equalsIgnoreCase(code)) {
                return deepLinkPackage;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
