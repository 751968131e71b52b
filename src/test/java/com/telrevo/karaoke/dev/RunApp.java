package com.telrevo.karaoke.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program: main() around {@link LaunchApp} (mvn -q test-compile exec:exec, see README).
 * Ends with System.exit because Robolectric leaves non-daemon threads behind.
 */
public final class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
