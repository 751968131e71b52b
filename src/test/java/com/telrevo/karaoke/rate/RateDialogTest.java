/*
 * Checks when the rating prompt appears across repeated launches of the main screen, and what a
 * low rating leads to. relaunch starts Main2Activity again through AppDriver and returns the new
 * current activity, so each call counts as one more launch. The second test recreates the activity
 * while the prompt is up. It accepts either no restored prompt or one whose Not now button still
 * has a click listener.
 */
package com.telrevo.karaoke.rate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void everySecondLaunchAsksUntilRatedAndALowRatingAsksForFeedback() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(300);
        // No prompt on the first launch.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(RateDialogFragment.TAG));
        // the count starts at 1: the second launch asks
        main = relaunch();
        RateDialogFragment rate = (RateDialogFragment) main.getSupportFragmentManager().findFragmentByTag(RateDialogFragment.TAG);
        RatingBar bar = rate.getView().findViewById(R.id.ratingBar);
        // Calls the listener directly as a user change (fromUser true) with 2 stars, a low rating
        // that should open the feedback dialog after submit.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 2, true);
        rate.getView().findViewById(R.id.submit).performClick();
        AppDriver.idle(300);
        // The feedback dialog is found by its literal tag string, because the test has no constant
        // for it.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RateFeedbackDialogFragment"));

        relaunch();
        // Launches 3 and 4 follow the rating; launch 4 is an even one that would ask an unrated
        // user, so no prompt there shows that rating stops the asking.
        assertNull(relaunch().getSupportFragmentManager().findFragmentByTag(RateDialogFragment.TAG));
    }

    @Test
    public void aPromptRotatedAwayDoesNotComeBackWithDeadButtons() throws Exception {
        AppDriver.launch();
        AppDriver.waitFor(Main2Activity.class, 60_000);
        assertNotNull(relaunch().getSupportFragmentManager().findFragmentByTag(RateDialogFragment.TAG));
        Main2Activity main = (Main2Activity) AppDriver.recreate();
        AppDriver.idle(300);
        RateDialogFragment restored = (RateDialogFragment) main.getSupportFragmentManager().findFragmentByTag(RateDialogFragment.TAG);
        // Either outcome passes; only a restored prompt whose buttons have no listeners fails.
        assertTrue(restored == null || restored.getView().findViewById(R.id.notNow).hasOnClickListeners());
    }

    private static Main2Activity relaunch() throws Exception {
        // AppDriver.current is read after idling, so it holds the activity this start produced.
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        AppDriver.idle(300);
        return (Main2Activity) AppDriver.current;
    }
}
