/*
 * Maps a deep link's screen string to the constant checked at the third level of handleDeepLink's
 * switch. LOCAL_SONGS has no branch there, so it passes through like UNKNOWN.
 */
package com.telrevo.karaoke.deeplink;

import com.telrevo.karaoke.Utilities;

public enum DeepLinkScreen {
    UNKNOWN("unknown"),
    LOCAL_SONGS("local_songs"),
    SUBSCRIPTION("subscription"),
    CAMERA("camera"),
    PLAYLIST_DIALOG("playlist_dialog"),
    MODE_SCREEN("mode_screen")
    ;

    private String code;

    private DeepLinkScreen(String code) {
        this.code = code;
    }

    public static DeepLinkScreen fromCode(String code) {
        if(!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (DeepLinkScreen deepLinkScreen : DeepLinkScreen.values()) {
            // "MODE_SCREEN" and "mode_screen" both give MODE_SCREEN because case is ignored. An
            // empty or unlisted code gives UNKNOWN.
            if (deepLinkScreen.code.equalsIgnoreCase(code)) {
                return deepLinkScreen;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
