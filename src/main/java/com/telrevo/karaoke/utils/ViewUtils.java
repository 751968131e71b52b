package com.telrevo.karaoke.utils;

import android.os.CountDownTimer;
import android.view.View;

public class ViewUtils {

    public static final int SMALL_MS = 1000;
    public static final int MEDIUM_MS = 2000;
    private static int DEAFULT_MS = 5000;


    public static void setClickableFalseFor5Seconds(final View view){
        setClickableFalseForGivenMs(view, DEAFULT_MS);
    }

    /**
     * Makes the view unclickable for the given time.
     *
     * @param view view to disable
     * @param millis time in milliseconds before the view becomes clickable again
     */
    public static void setClickableFalseForGivenMs(final View view, int millis) {
        // A null view or non-positive millis leaves the view untouched.
        if(view != null && millis > 0) {
            try {
                view.setClickable(false);
                // Interval equals duration, so onTick does nothing useful; only onFinish
                // re-enables the view after millis.
                new CountDownTimer(millis, millis) {

                    @Override
                    public void onTick(long millisUntilFinished) {}

                    @Override
                    public void onFinish() {
                        view.setClickable(true);
                    }

                }.start();
            }catch (Exception e){
                // If creating or starting the timer throws, restore clickability so the failure
                // does not leave the view disabled.
                view.setClickable(true);
            }
        }
    }
}
