/*
 * Integer codes that name event types; each value from 1 to 16 is used exactly once, so -1, the
 * EventBusObject default, matches none of them.
 */
package com.telrevo.karaoke.eventbus;

public class EventBusUtilities {
    /**
     * Constants are declared out of numeric order (this one is 6, the next is 1), so a new code
     * must be checked against every value here; 17 is the next free number.
     */
    public static final int EVENT_TYPE_AI_LYRICS_GENERATED = 6;
    public static final int EVENT_TYPE_OPEN_CAMERA_WHILE_WM_RUNNING = 1;
    public static final int EVENT_TYPE_CLEAR_AFTER_SUCCESS_FROM_BASE_APP = 2;
    public static final int EVENT_TYPE_CLEAR_AFTER_RETRY_FROM_BASE_APP = 3;
    public static final int EVENT_TYPE_CLEAR_AFTER_CANCEL_FROM_BASE_APP = 4;
    public static final int EVENT_TYPE_RECOMMEND_FOR_YOU_BY_SONG = 5;
    public static final int EVENT_TYPE_ON_SONG_CLICK = 8;
    public static final int EVENT_TYPE_SUBSCRIPTION_PERIOD_START_OVER = 7;
    public static final int EVENT_TYPE_ON_MINI_PLAYER_STATE_CHANGED = 9;
    public static final int EVENT_TYPE_OPEN_PLAYLIST_DIALOG = 10;
    public static final int EVENT_TYPE_START_VIDEO_AD = 11;
    public static final int EVENT_TYPE_REWARDED_VIDEO_AD_CLOSED = 12;
    public static final int EVENT_TYPE_NO_AD_AVAILABLE = 13;
    public static final int EVENT_TYPE_ADS_BILLING_DIALOG_DISMISS = 14;
    public static final int EVENT_TYPE_ADS_BILLING_DIALOG_ERROR = 15;
    public static final int EVENT_TYPE_REWARDED_VIDEO_AD_CLOSED_EDITOR_EFFECTS = 16;
}
