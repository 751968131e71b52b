package app.karaoke.main;

import com.telrevo.karaoke.MainActivity;

import java.util.TimerTask;

/**
 * Keeps ratingDialogShowing in step with the rating dialog, however it was closed.
 */
public class RatingTimerTask extends TimerTask {

    private final MainActivity activity;

    public RatingTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ratingDialogShowing = activity.ratingDialog != null && activity.ratingDialog.isShowing();
    }
}
