/*
 * Tests the mini player that opens when a song is tapped, and the parsing of chorus times. The
 * first test records every MediaPlayer the app creates and reports each source as 60 seconds long.
 * It taps a song title, then checks the style pager's size, that the newest player has started at
 * a position past zero, the texts shown, and that a real touch on Sing opens the camera screen.
 * The second test checks getSeekTo with two decimal separators.
 */
package com.telrevo.karaoke.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.CameraActivity;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed 360×640 dp screen gives views real sizes and window positions, which the touch on Sing
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiniPlayerTest {

    @Test
    public void songTapOpensTheMiniPlayerWithItsStylesPlayingFromTheChorusAndSingOpensTheRecordingScreen() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports 60 000 ms with no preparation delay, so a seek past zero falls
        // inside the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Players are added in creation order; the last one is taken to be the mini player's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);

        ViewFinder.click(main.getWindow().getDecorView(), "River Song");
        ViewFinder.pass(2000);
        ViewPager2 styles = main.findViewById(R.id.bottomMiniPlayerLayout).findViewById(R.id.viewPager);
        // the original and playground.json's two styles
        assertEquals(3 * ModesScreenRecyclerViewAdapter.MULTIPLY_LIST, styles.getAdapter().getItemCount());

        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The raw read skips the state checks that getCurrentPosition makes.
        assertTrue("seeks to the chorus lyricssearch found", player.getCurrentPositionRaw() > 0);
        List<String> shown = ViewFinder.texts(main.findViewById(R.id.bottomMiniPlayerLayout));
        assertTrue(shown.toString(), shown.contains("Original") && shown.stream().anyMatch(s -> s.startsWith("River Song • Ana Sample")));

        // a touch where Sing is drawn, as a finger would give it (the navigation bar must not take it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View sing = main.findViewById(R.id.singLayout);
        int[] at = new int[2];
        sing.getLocationInWindow(at);
        // Centre of Sing in window coordinates: a view at (20, 500) sized 100×40 gives x = 70, y =
        // 520.
        float x = at[0] + sing.getWidth() / 2f, y = at[1] + sing.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        // Dispatched at the decor view rather than by calling performClick, so normal touch
        // routing through the hierarchy decides which view receives it.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Passes only if the camera screen opens within 10 seconds of the touch.
        AppDriver.waitFor(CameraActivity.class, 10_000);
    }

    @Test
    public void aChorusTimeInHundredthsSeeksToThatTime() {
        assertEquals(90_500, MiniPlayerUtilities.getSeekTo("01:30.50"));
        // A dot or a comma before the hundredths gives the same result: 1 min 30 s plus 50
        // hundredths is 90 500 ms.
        assertEquals(90_500, MiniPlayerUtilities.getSeekTo("01:30,50"));
    }
}
