package com.telrevo.karaoke.log;

/**
 * Both arguments are discarded, so calls to this method produce no output.
 */
public class Logs {

    public static void d(String tag, String msg) {
    }
}
