/*
 * Maps sync-type strings to constants, case-insensitively, and falls back to NONE.
 */
package com.telrevo.karaoke.covers;

import com.telrevo.karaoke.Utilities;

public enum CoverSyncType {
    NONE("none"),
    MANUAL("manual"),
    AUTO("auto");

    private final String type;

    CoverSyncType(String type) {
        this.type = type;
    }

    /**
     * Empty or unmatched input yields NONE. For example, "Manual" matches MANUAL and "weekly"
     * gives NONE.
     */
    public static CoverSyncType fromType(String value) {
        if (!Utilities.isNotEmpty(value))
            return NONE;

        for (CoverSyncType syncType : CoverSyncType.values()) {
            if (syncType.type.equalsIgnoreCase(value))
                return syncType;
        }

        return NONE;
    }

    public String getType() {
        return type;
    }
}
