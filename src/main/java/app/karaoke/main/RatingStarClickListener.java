package app.karaoke.main;

import android.view.View;

import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.utils.DataUtils;

/**
 * A star of the rating dialog; its tag is its index 0-4. The stars up to it are selected, the
 * dialog is not shown again (rating_okay_flag) and four or five stars open the store page.
 */
public class RatingStarClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final int[] ids;

    public RatingStarClickListener(MainActivity activity, int[] ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onClick(View view) {
        int rating = (Integer) view.getTag();
        for (int i = 0; i < ids.length; i++) {
            activity.ratingDialog.findViewById(ids[i]).setSelected(i <= rating);
        }
        DataUtils.savePreference("rating_okay_flag", Boolean.TRUE);
        activity.ratingDialog.dismiss();
        activity.ratingDialogShowing = false;
        if (rating >= 3) {
            Utilities.openStore(activity);
        }
    }
}
