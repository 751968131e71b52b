/*
 * Maps a deep link's target-type string to a constant that tells handleDeepLink how to use the
 * target id: as a billing topic, a song key or a playlist id.
 */
package com.telrevo.karaoke.deeplink;

import com.telrevo.karaoke.Utilities;

public enum DeepLinkTargetType {
    UNKNOWN("unknown"),
    VIP_TOPIC("vip_topic"),
    SONG_ID("song_id"),
    PLAYLIST_ID("playlist_id")
    ;

    private String code;

    private DeepLinkTargetType(String code) {
        this.code = code;
    }

    public static DeepLinkTargetType fromCode(String code) {
        if(!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }

        for (DeepLinkTargetType deepLinkTargetType : DeepLinkTargetType.values()) {
            // Matching ignores case, and the first constant whose code matches is returned. No
            // match returns UNKNOWN, which ends routing without any action.
            if (deepLinkTargetType.code.equalsIgnoreCase(code)) {
                return deepLinkTargetType;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
