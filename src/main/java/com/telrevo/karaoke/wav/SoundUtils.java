package com.telrevo.karaoke.wav;

import java.util.Locale;

public class SoundUtils {

    /** "mm:ss" of a duration in seconds, e.g. 75 gives "01:15". */
    public static String getDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
