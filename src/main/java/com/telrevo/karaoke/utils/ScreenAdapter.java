package com.telrevo.karaoke.utils;

import android.content.Context;

/**
 * Holds the application context for screen-size helpers; set once in MyApplication.onCreate.
 */
public class ScreenAdapter {

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
