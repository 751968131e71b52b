/*
 * Wraps a push message's string map and reads named fields from it. An empty map is created on
 * demand, so each getter returns null instead of failing when no map was given.
 */
package com.telrevo.karaoke.push;

import java.util.HashMap;
import java.util.Map;

public final class RemoteNotification {
    public static final int TYPE_STACK = -1000;

    public Map<String, String> mExtrasBundle;
    public int mUserNotificationId = -1;

    public RemoteNotification() {
    }

    public RemoteNotification(Map<String, String> extrasBundle) {
        mExtrasBundle = extrasBundle;
        // The id is the current epoch time in whole seconds; the no-arg constructor leaves it at
        // -1.
        this.mUserNotificationId = (int) (System.currentTimeMillis() / 1000L);
    }

    public Map<String, String> getBundle() {
        if (mExtrasBundle == null) {
            mExtrasBundle = new HashMap<>();
        }
        return mExtrasBundle;
    }

    public int getUserNotificationId() {
        return mUserNotificationId;
    }

    public String getMessageKey() {
        return getBundle().get("message_key");
    }

    public String getUserNotificationGroup() {
        // The group is the same value as the type field.
        return getType();
    }

    public String getTableId() {
        return getBundle().get("table_id");
    }

    public String getTableName() {
        return getBundle().get("table_name");
    }

    public String getType() {
        return getBundle().get("type");
    }

    public String getBody() {
        return getBundle().get("body");
    }
}
