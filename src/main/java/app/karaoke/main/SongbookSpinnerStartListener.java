/*
 * Passed to SpinnerAnimation as onStart, so it runs when the rotation begins.
 */
package app.karaoke.main;

import android.view.View;

import com.telrevo.karaoke.MainActivity;

/**
 * Start listener of the songbook SpinnerAnimation: shows the spinner's container.
 */
public class SongbookSpinnerStartListener implements Runnable {

    private final MainActivity activity;

    public SongbookSpinnerStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing while spinnerContainer is null.
        if (activity.spinnerContainer != null) {
            activity.spinnerContainer.setVisibility(View.VISIBLE);
        }
    }
}
