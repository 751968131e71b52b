package app.karaoke.main;

import android.view.View;

import com.telrevo.karaoke.MainActivity;

/**
 * End listener of the main SpinnerAnimation: hides the spinner's container.
 */
public class MainSpinnerEndListener implements Runnable {

    private final MainActivity activity;

    public MainSpinnerEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.spinnerContainer != null) {
            activity.spinnerContainer.setVisibility(View.GONE);
        }
    }
}
