package com.telrevo.karaoke.log;

/**
 * Both arguments are discarded, so calls to these methods produce no output.
 */
public class Logs {

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
