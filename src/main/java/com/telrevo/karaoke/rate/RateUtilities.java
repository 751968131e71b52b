/*
 * Opens the three dialogs of the rating flow on an activity's support fragment manager, swallowing
 * any failure. Only the rating prompt carries logic. It reads a stored launch counter and a remote
 * review interval, shows the prompt on every interval-th counted call, and writes the incremented
 * counter back.
 */
package com.telrevo.karaoke.rate;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.remoteconfig.RCLReview;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

public class RateUtilities {

    // PROPERTIES

    public final static float DEFAULT_RATING = 4f;

    public final static float MIN_RATING_TO_OPEN_STORE = 4f;
    public final static float MIN_RATING = 1f;

    // METHODS

    public static void openRateDialogFragment(AppCompatActivity context, RateDialogFragment.RateDialogFragmentListener rateDialogFragmentListener) {
        try {
            RateConfig rateConfig = MySharedPreferences.getRateConfig(context);
            RCLReview rclReview = RemoteConfigLocalUtilities.getRCLReview(context);
            // Both the stored rate state and the remote review settings must exist. Otherwise
            // nothing is shown and the counter is not touched.
            if (rclReview != null && rateConfig != null) {
                // Once the user has rated, the method returns before the increment, so the counter
                // stops changing.
                if (rateConfig.isUserAlreadyRated()) {
                    return;
                }
                int launchTimes = rateConfig.getLaunchTimes();
                // With an interval of 3, stored counts 3, 6, 9… show the prompt, while 0, 1, 2, 4
                // do not; the zero check keeps the very first call silent. An interval of 0 throws
                // here and is swallowed, before the counter is saved.
                if (launchTimes > 0 && launchTimes % rclReview.getIntervals() == 0) {
                    new RateDialogFragment(context, rateDialogFragmentListener).show(context.getSupportFragmentManager(), "RateDialogFragment");
                }
                // The counter grows on every call that gets past the checks, shown or not, and is
                // saved straight away.
                rateConfig.setLaunchTimes(launchTimes + 1);
                MySharedPreferences.setRateConfig(context, rateConfig);
            }
        } catch (Exception _e) {
        }
    }

    public static void openRateFeedbackDialogFragment(AppCompatActivity context, float rating, RateFeedbackDialogFragment.RateFeedbackDialogFragmentListener rateFeedbackDialogFragmentListener) {
        try {
            // The rating chosen in the first dialog is forwarded so the feedback dialog knows what
            // was given.
            new RateFeedbackDialogFragment(context, rating, rateFeedbackDialogFragmentListener).show(context.getSupportFragmentManager(), "RateFeedbackDialogFragment");
        } catch (Exception _e) {
        }
    }

    public static void openRateStoreDialogFragment(AppCompatActivity context, RateStoreDialogFragment.RateStoreDialogFragmentListener rateStoreDialogFragmentListener) {
        try {
            new RateStoreDialogFragment(context, rateStoreDialogFragmentListener).show(context.getSupportFragmentManager(), RateStoreDialogFragment.TAG);
        } catch (Exception _e) {
        }
    }

}
