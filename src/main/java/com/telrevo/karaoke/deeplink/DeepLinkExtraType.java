/*
 * Maps a deep link's extra-type string to a constant. In the camera route, GENRE passes the extra
 * id on, and every other value ends as UNKNOWN.
 */
package com.telrevo.karaoke.deeplink;

import com.telrevo.karaoke.Utilities;

public enum DeepLinkExtraType {
    UNKNOWN("unknown"),
    GENRE("genre")
    ;

    private String code;

    private DeepLinkExtraType(String code) {
        this.code = code;
    }

    public static DeepLinkExtraType fromCode(String code) {
        if(!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (DeepLinkExtraType deepLinkExtraType : DeepLinkExtraType.values()) {
            // Matching ignores case, so "Genre" yields GENRE. An empty or unlisted code yields
            // UNKNOWN.
            if (deepLinkExtraType.code.equalsIgnoreCase(code)) {
                return deepLinkExtraType;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
