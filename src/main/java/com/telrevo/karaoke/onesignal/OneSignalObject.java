package com.telrevo.karaoke.onesignal;

/**
 * The OneSignal fields of a push: its notification id and the URL it opens.
 */
public class OneSignalObject {

    private final String notificationId;
    private final String launchURL;

    public OneSignalObject(String notificationId, String launchURL) {
        this.notificationId = notificationId;
        this.launchURL = launchURL;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getLaunchURL() {
        return launchURL;
    }
}
