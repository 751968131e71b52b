package com.telrevo.karaoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Runs the program as Android would under Robolectric: starts the local stand-in server (its port is the
 * one the app's URL settings name), launches activities, and follows every activity the program starts.
 */
public final class AppDriver {
    private static StubServer server;
    public static Activity current;
    private static ActivityController<? extends Activity> controller;

    private AppDriver() {}

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            Application app = RuntimeEnvironment.getApplication();
            int port = Uri.parse(app.getString(R.string.on_start_up_url)).getPort();
            server = StubServer.start(port, new File("stubs/stubserver/data"), Files.createTempDirectory("stubserver").toFile());
            System.setProperty("apigateway.endpoint", app.getString(R.string.api_gateway_url));
        }
        return server;
    }

    /** Launches SplashActivity as the launcher would. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity start(Intent intent) throws Exception {
        server();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        return current;
    }

    /** Re-creates the activity last started, as a rotation does: it is destroyed and comes back from its saved state. */
    public static Activity recreate() {
        current = controller.recreate().get();
        return current;
    }

    /** Lets the program run until an activity of the class is in front. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T waitFor(Class<T> cls, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!cls.isInstance(current)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + cls.getSimpleName() + " after " + millis + " ms; in front: " + current);
            }
            idle(20);
        }
        return (T) current;
    }

    /** Runs the main looper for the given time, letting background work finish, and starts each activity the program starts. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            // The main looper's clock moves with real time, so delayed posts run as they would on a device.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
