/*
 * Passed to SpinnerAnimation as onEnd, so it runs once the rotation ends.
 */
package app.karaoke.main;

import android.view.View;

import com.telrevo.karaoke.MainActivity;

/**
 * End listener of the songbook SpinnerAnimation: hides the spinner's container.
 */
public class SongbookSpinnerEndListener implements Runnable {

    private final MainActivity activity;

    public SongbookSpinnerEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing while spinnerContainer is null.
        if (activity.spinnerContainer != null) {
            activity.spinnerContainer.setVisibility(View.GONE);
        }
    }
}
