package app.karaoke.main;

import android.content.DialogInterface;

import com.telrevo.karaoke.MainActivity;

/**
 * "Not now" closes the rating dialog without setting rating_okay_flag, so it comes back on the
 * next launch.
 */
public class RatingNotNowClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public RatingNotNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.ratingDialogShowing = false;
    }
}
