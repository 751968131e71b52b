/*
 * Checks the modes screen reached from the search screen. Tapping a searched song should list its
 * styles, show the VIP marker on one of them, and route Next to billing or to the camera depending
 * on the chosen style. tile finds a style's tile by its visible name. startedByNext presses Next
 * and returns the intent it started, so each call is meant to follow a new style choice.
 */
package com.telrevo.karaoke.modesscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.search.SearchActivity;
import com.telrevo.karaoke.search.SearchUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModesScreenActivityTest {

    @Test
    public void aSongPickedInSearchListsItsStylesAndNextGatesVipStyles() throws Exception {
        // Every media source reports 60 seconds, so any playback these screens start has a known
        // length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        // the search the AI song maker opens: a song tapped there goes to the modes screen
        SearchUtilities.startSearchActivity(main, "", 2);
        SearchActivity search = AppDriver.waitFor(SearchActivity.class, 5_000);
        // The first EditText in the search window gets the query, and the 1.5 s pass gives the
        // search time to show results.
        ViewFinder.all(search.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText).map(v -> (EditText) v).findFirst().get().setText("morning");
        ViewFinder.pass(1500);
        ViewFinder.click(search.getWindow().getDecorView(), "Morning Light");
        ModesScreenActivity modes = AppDriver.waitFor(ModesScreenActivity.class, 5_000);
        AppDriver.idle(500);
        View root = modes.getWindow().getDecorView();
        assertTrue(ViewFinder.texts(root).containsAll(List.of("Morning Light", "Acoustic", "Rock")));
        // Only Rock shows the vip marker, and the two Next checks below rely on that difference.
        assertFalse(tile(root, "Acoustic").findViewById(R.id.vip).isShown());
        assertTrue(tile(root, "Rock").findViewById(R.id.vip).isShown());
        View next = modes.findViewById(R.id.nextButton);

        // Choosing the VIP style first and then the free one checks that the later choice replaces
        // the earlier one for Next.
        tile(root, "Rock").performClick();
        assertEquals("com.telrevo.karaoke.billing.BillingActivityDynamic", startedByNext(next).getComponent().getClassName());
        tile(root, "Acoustic").performClick();
        Intent camera = startedByNext(next);
        assertEquals("com.telrevo.karaoke.CameraActivity", camera.getComponent().getClassName());
    }

    private static View tile(View root, String name) {
        // Matches visible R.id.name views by text, which skips hidden copies of the same name. The
        // tile is taken to be the name's direct parent, so a change in that nesting breaks the
        // lookup. Throws NoSuchElementException if no visible name matches.
        View v = ViewFinder.all(root).stream().filter(t -> t.getId() == R.id.name && t.isShown() && name.contentEquals(((TextView) t).getText())).findFirst().get();
        return (View) v.getParent();
    }

    private static Intent startedByNext(View next) {
        // Idling first lets any pending update to Next run before Next is checked as enabled.
        ShadowLooper.idleMainLooper();
        assertTrue(next.isEnabled());
        next.setClickable(true);
        next.performClick();
        ShadowLooper.idleMainLooper();
        // Read from the application's shadow, so a start made through any context is caught. The
        // intent is consumed, so each call returns the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
