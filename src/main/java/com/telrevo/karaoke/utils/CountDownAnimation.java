package com.telrevo.karaoke.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down whole seconds on a text view ("3", "2", "1") and clears it at the end; cancel()
 * stops it.
 */
public class CountDownAnimation extends CountDownTimer {

    private final TextView textView;

    public CountDownAnimation(TextView textView, int seconds) {
        super(seconds * 1000L, 1000L);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText("");
    }
}
