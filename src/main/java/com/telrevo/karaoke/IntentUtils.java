package com.telrevo.karaoke;

import android.content.Intent;

public class IntentUtils {

    /** Deep links arrive as ACTION_VIEW intents (the manifest's VIEW filter). */
    public static boolean isValidAction(String action) {
        return Intent.ACTION_VIEW.equals(action);
    }
}
