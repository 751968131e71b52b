/*
 * Checks how the push service turns data messages into notifications. receive builds a
 * RemoteMessage from key/value pairs and hands it to a service created by Robolectric.
 * notifications reads what the shadow notification manager holds. Each test sets
 * MyApplication.currentActivity first: with 1, messages wait in remoteMessagesStored until another
 * activity comes up, and with -1 they are shown at once.
 */
package com.telrevo.karaoke.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Returns every notification posted so far through the application's notification manager.
     */
    static List<Notification> notifications() {
        ShadowNotificationManager manager = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        return manager.getAllNotifications();
    }

    static void receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.example");
        // Arguments are read as key, value pairs, so ("title", "a", "body", "b") adds two entries,
        // and an odd count throws ArrayIndexOutOfBoundsException for the last key.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        // setupService creates the service and runs its onCreate before the message is delivered;
        // each call makes a new service instance.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensMain2Activity() {
        MyApplication.currentActivity = -1;
        receive("title", "New song", "body", "Come and sing");
        Notification notification = notifications().get(0);
        assertEquals("New song", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and sing", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MyFirebaseMessagingService.CHANNEL_ID, notification.getChannelId());
        // The saved intent behind the content intent shows which activity a tap on the
        // notification opens.
        assertEquals(Main2Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messagesWithoutBodyOrForUninstallTrackingShowNothing() {
        MyApplication.currentActivity = -1;
        // A message with a title only, and one carrying the af-uinstall-tracking key, must both
        // post nothing.
        receive("title", "Only a title");
        receive("af-uinstall-tracking", "true", "body", "ping");
        assertTrue(notifications().isEmpty());
        receive("body", "No title");
        // A body without a title still posts, with the app name as the title.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.telrevo.karaoke.R.string.app_name),
                notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void messageWaitsWhileTheCameraIsInFrontThenShows() {
        // Cleared first because the queue is static and can still hold messages from earlier
        // tests.
        MyApplication.remoteMessagesStored.clear();
        MyApplication.currentActivity = 1;
        receive("title", "Later", "body", "After the take");
        assertTrue(notifications().isEmpty());
        assertEquals(1, MyApplication.remoteMessagesStored.size());
        // Another screen comes to the front: the queued message is shown.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // The stored message is posted and the queue emptied during SettingsActivity's setup, with
        // no new message arriving.
        assertEquals("Later", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(MyApplication.remoteMessagesStored.isEmpty());
    }
}
