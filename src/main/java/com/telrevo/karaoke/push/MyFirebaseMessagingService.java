/*
 * Receives Firebase Cloud Messaging callbacks and turns data or notification payloads into local
 * notifications that open Main2Activity. onMessageReceived hands each message to
 * onMessageReceivedLocal, which drops uninstall-tracking pings and only logs OneSignal messages.
 * It logs Firebase messages through EventTracker, then either posts a notification through
 * sendNotification or queues the message on MyApplication, as PushUtilities.needToSendNotification
 * decides. New tokens go to sendRegistrationToServer and to AppsFlyer, and static helpers clear
 * shown notifications, report whether notifications are enabled and map message data into a
 * MiniNotification.
 */
package com.telrevo.karaoke.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OneSignal;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.onesignal.OneSignalObject;
import com.telrevo.karaoke.onesignal.OneSignalUtilities;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The builder in sendNotification and the channel it registers both use this id, so the two
     * must stay equal for posted notifications to land in that channel.
     */
    public static final String CHANNEL_ID = "Mixit_Channel_ID";
    public static final String CHANNEL_NAME = "Mixit";
    /**
     * Origin codes passed to EventTracker as the origin factor; sendNotification also adds the
     * code, in seconds, to its request code.
     */
    public static final int MESSAGE_FROM_FIREBASE = 0;
    public static final int MESSAGE_FROM_ONE_SIGNAL = 1;
    public static final int NO_FACTOR = 0;

    /**
     * This method override to get the cloud messaging token
     *
     * @param s returning cloud messaging token
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Empty tokens are ignored, so neither the preferences log nor AppsFlyer receives them.
        if (Utilities.isNotEmpty(s)) {
            Utilities.logCat("onNewToken: " + s);
            sendRegistrationToServer(this.getApplicationContext(), s);
            AppsFlyerLib.getInstance().updateServerUninstallToken(this.getApplicationContext(), s);
        }
    }

    public static void clearNotifications(Context context) {
        // Each cleanup has its own try block, so a failure in the system manager does not stop
        // OneSignal's notifications from being cleared, and the reverse.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception ignored) {
        }
        try {
            OneSignal.clearOneSignalNotifications();
        } catch (Exception ignored) {
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        } catch (Exception e) {
            Utilities.logCat("Exception in areNotificationsEnabled");
            // When the manager cannot be queried, notifications are reported as enabled.
            return true;
        }
    }

    public static MiniNotification remoteMessageToMiniNotification(RemoteMessage remoteMessage) {
        MiniNotification miniNotification = new MiniNotification();
        // Always returns a non-null object; with a null message or empty data, title and body stay
        // null. Only the data map is read, never the notification payload.
        if (remoteMessage != null) {
            try {
                if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
                    Map<String, String> data = remoteMessage.getData();
                    try {
                        String title = data.get(PushUtilities.TITLE);
                        miniNotification.setTitle(title);
                    } catch (Exception ignored) {
                    }
                    miniNotification.setBody(data.get(PushUtilities.BODY));
                }
            } catch (Exception ignored) {
            }
        }
        return miniNotification;
    }

    public static void sendNotification(Context context, MiniNotification myNotification, int messageFrom) {
        try {
            // Request code and notification id are the epoch time in whole seconds plus
            // messageFrom: 5,500 ms with messageFrom 1 gives (5,500 + 1,000) / 1,000 = 6. Two
            // posts from the same origin within one second share an id, so the later replaces the
            // earlier.
            int requestCode = (int) ((System.currentTimeMillis() + messageFrom * 1000) / 1000);
            Intent intent = new Intent(context, Main2Activity.class);
            // With CLEAR_TOP and SINGLE_TOP, a Main2Activity already in the task is brought to the
            // top and gets the MiniNotification under extraMiniNotification through onNewIntent
            // instead of being re-created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extraMiniNotification", myNotification);
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must state its mutability; older versions use
            // FLAG_ONE_SHOT so the intent fires once.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            // A null or empty title or body is shown as an empty string.
            notificationBuilder.setContentTitle(Utilities.isNotEmpty(myNotification.getTitle()) ? myNotification.getTitle() : "");
            notificationBuilder.setContentText(Utilities.isNotEmpty(myNotification.getBody()) ? myNotification.getBody() : "");
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every post; creating a channel whose id already exists does not reset the
            // settings the user chose for it.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            notificationManager.notify(requestCode, notificationBuilder.build());
            Utilities.logCat("sendNotification sent!");

        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public static void logOnMessageReceived(int originFactor, RemoteMessage remoteMessage) {
        Utilities.logCat("logOnMessageReceived");
        if (remoteMessage == null) {
            return;
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        String eventName = null;
        String eventNotificationId = null;

        // Only OneSignal messages yield an event name, the launch URL, and a notification id;
        // Firebase messages log both as null.
        if (originFactor == MESSAGE_FROM_ONE_SIGNAL) {
            try {
                OneSignalObject oneSignalObject = OneSignalUtilities.parseRemoteMessageToOneSignalObject(remoteMessage);
                if (oneSignalObject != null) {
                    eventNotificationId = oneSignalObject.getNotificationId();
                    eventName = oneSignalObject.getLaunchURL();
                }
            } catch (Exception ignored) {
            }
        }

        String eventValue = null;
        // The notification payload's title wins when present, even if the data also carries a
        // title.
        if (notification != null) {
            eventValue = notification.getTitle();
        } else if (data != null && data.size() > 0) {
            try {
                eventValue = data.get(PushUtilities.TITLE);
            } catch (Exception ignored) {
            }
        }
        // The message id is passed in the argument position named from.
        String from = remoteMessage.getMessageId();
        EventTracker.getInstance().logNotifications(1, originFactor, eventName, eventNotificationId, String.valueOf(-1), from, eventValue);
    }

    public static void onMessageReceivedLocal(Context context, RemoteMessage remoteMessage, int whoCalls) {
        try {
            // Messages whose data holds the af-uinstall-tracking key end here, without logging or
            // display.
            if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("af-uinstall-tracking")) {
                return;
            }

            // OneSignal messages are only logged; nothing is posted or queued for them on this
            // path.
            if (OneSignalUtilities.isOneSignalNotification(remoteMessage)) {
                logOnMessageReceived(MESSAGE_FROM_ONE_SIGNAL, remoteMessage);
                return;
            }

            if (remoteMessage == null) {
                return;
            }

            logOnMessageReceived(MESSAGE_FROM_FIREBASE, remoteMessage);

            Map<String, String> data = remoteMessage.getData();
            String title = "";
            String body = "";
            // Data fields take precedence; the notification payload below only fills a title or
            // body that is still empty.
            if (data != null && data.size() > 0) {
                try {
                    for (String key : data.keySet()) {
                        Utilities.logCat(key + ": " + data.get(key));
                    }
                } catch (Exception ignored) {
                }
                try {
                    title = data.get(PushUtilities.TITLE);
                } catch (Exception ignored) {
                }
                try {
                    body = data.get(PushUtilities.BODY);
                } catch (Exception ignored) {
                }
            }

            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (!Utilities.isNotEmpty(body) && notification != null && Utilities.isNotEmpty(notification.getBody())) {
                body = notification.getBody();
            }
            if (!Utilities.isNotEmpty(title) && notification != null && Utilities.isNotEmpty(notification.getTitle())) {
                title = notification.getTitle();
            }

            // Without a body nothing is shown or queued. A missing title falls back to the app
            // name, so data holding only body "Hi" shows the app name over "Hi".
            if (!Utilities.isNotEmpty(body)) {
                return;
            }
            if (!Utilities.isNotEmpty(title)) {
                title = context.getString(R.string.app_name);
            }

            MiniNotification miniNotification = new MiniNotification()
                    .setTitle(title)
                    .setBody(body);

            // If the check throws, the notification is posted anyway.
            boolean doSendNotification = true;
            try {
                doSendNotification = PushUtilities.needToSendNotification(MyApplication.currentActivity);
            } catch (Exception e) {
                Utilities.logCat("needToSendNotification: " + e.toString());
            }

            // When the notification is suppressed, the message is queued on MyApplication instead.
            if (doSendNotification) {
                sendNotification(context, miniNotification, whoCalls);
            } else {
                try {
                    MyApplication.addRemoteMessage(remoteMessage);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * This method logs the device token saved in shared preferences
     *
     * @param token the device token generated from firebase service
     */
    public static void sendRegistrationToServer(Context context, String token) {
        // Only reads and logs the token saved in preferences; the passed token is checked for
        // emptiness but is not stored or sent by this method.
        try {
            if (!Utilities.isNotEmpty(token)) {
                return;
            }
            String savedToken = MySharedPreferences.getCmToken(context);
            Utilities.logCat("sendRegistrationToServer | savedToken: " + savedToken);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every message arriving here uses the Firebase origin code for its request-code offset.
        onMessageReceivedLocal(MyFirebaseMessagingService.this, remoteMessage, MESSAGE_FROM_FIREBASE);
    }
}
