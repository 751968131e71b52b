package com.telrevo.karaoke.dev;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Screenshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Launches the manifest's launcher activity as Android's launcher would, lets the main looper run
 * the program's own flow, prints the text each screen shows and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity activity = AppDriver.launch();
        int n = 1;
        show(activity, n);
        // Follow the program's own flow: each screen it opens is shown once it has loaded.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !activity.getClass().getSimpleName().equals("Main2Activity")) {
            AppDriver.idle(200);
            if (AppDriver.current != activity) {
                activity = AppDriver.current;
                show(activity, ++n);
            }
        }
        AppDriver.idle(3000);
        show(activity, ++n);
    }

    static void show(Activity activity, int n) throws Exception {
        Bitmap bitmap = Screenshots.capture(activity);
        File png = Screenshots.writePng(bitmap, new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("== screen " + n + ": " + activity.getClass().getName() + " -> " + png.getPath());
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
