package com.telrevo.karaoke.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Sends support mail over SMTP. No mail transport is built into this app, so sendMail logs that the
 * mail was not sent and reports the end of the attempt through onFinished.
 */
public class EmailUtils {

    private static final String TAG = "email_log";
    private static EmailUtils instance;

    public interface OnEmailProgress {
        void onFinished();
    }

    public static synchronized EmailUtils getInstance() {
        if (instance == null) {
            instance = new EmailUtils();
        }
        return instance;
    }

    public void sendMail(String from, String password, String displayName, String to, String subject,
                         String body, final OnEmailProgress onEmailProgress) {
        Log.d(TAG, "mail to " + to + " not sent: no SMTP transport");
        if (onEmailProgress != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onEmailProgress.onFinished();
                }
            });
        }
    }
}
