package app.karaoke.main;

import android.content.DialogInterface;

import com.telrevo.karaoke.MainActivity;

/**
 * Marks the rating dialog as showing; onStop dismisses it only then.
 */
public class RatingDialogShowListener implements DialogInterface.OnShowListener {

    private final MainActivity activity;

    public RatingDialogShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.ratingDialogShowing = true;
    }
}
