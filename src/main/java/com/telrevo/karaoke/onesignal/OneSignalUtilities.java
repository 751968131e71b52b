package com.telrevo.karaoke.onesignal;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * OneSignal sends its pushes through FCM too: their data holds a "custom" JSON object with the
 * notification id under "i" and the launch URL under "u".
 */
public class OneSignalUtilities {

    public static final String TAG_VIP = "vip";
    private static final String CUSTOM = "custom";

    /** Tags the OneSignal user "vip" = "1" or "0", so pushes can target subscribers. */
    public static void setVipTag(boolean isVip) {
        OneSignal.sendTag(TAG_VIP, isVip ? "1" : "0");
    }

    public static boolean isOneSignalNotification(RemoteMessage remoteMessage) {
        return parseRemoteMessageToOneSignalObject(remoteMessage) != null;
    }

    /** Null when the message is not a OneSignal push. */
    public static OneSignalObject parseRemoteMessageToOneSignalObject(RemoteMessage remoteMessage) {
        try {
            JSONObject custom = new JSONObject(remoteMessage.getData().get(CUSTOM));
            if (custom.has("i")) {
                return new OneSignalObject(custom.getString("i"), custom.optString("u", null));
            }
        } catch (Exception ignore) {
        }
        return null;
    }
}
