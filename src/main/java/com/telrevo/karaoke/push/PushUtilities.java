/*
 * Holds payload key names and decides when an incoming push becomes a visible notification.
 */
package com.telrevo.karaoke.push;

public class PushUtilities {

    public static final String EVENT_ID = "eventId";
    public static final String CLICK_ACTION = "clickAction";
    public static final String TITLE = "title";
    public static final String BODY = "body";

    public static boolean needToSendNotification(int currentActivity) {
        // Returns false only for activity codes 1 and 2; any other value posts.
        if (currentActivity != 1 && currentActivity != 2) {
            return true;
        } else {
            return false;
        }
    }
}
