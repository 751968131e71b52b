/*
 * Drives the cover-frame picker end to end under Robolectric. ffmpeg renders a 4-second test clip,
 * and the activity is started from the intent SnapshotUtilities builds. The test waits for the
 * player to be ready, then a tap at the scrubber's midpoint must seek to second 2 and a screenshot
 * is saved. Finally the done button must finish the activity with the chosen time and a non-empty
 * frame file.
 */
package com.telrevo.karaoke.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Screenshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SnapshotFromVideoTest {

    @Test
    public void scrubbedSecondOfTheRecordingIsSavedAsTheCoverFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = new File(app.getFilesDir(), "take.mp4").getPath();
        // Exit code 0 means ffmpeg wrote the clip, and -y overwrites a file left by an earlier
        // run.
        assertEquals(0, FFmpeg.execute(new String[]{"-f", "lavfi", "-i", "testsrc=size=96x96:rate=10", "-t", "4", "-pix_fmt", "yuv420p", "-y", video}));
        // the intent its callers build, started as Android would
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SnapshotUtilities.openSnapshotFromVideo(host, video, "", 4);
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the host's shadow and launched by hand.
        Intent start = shadowOf(host).getNextStartedActivity();
        SnapshotFromVideo snapshot = Robolectric.buildActivity(SnapshotFromVideo.class, start).setup().get();

        PlayerView playerView = snapshot.findViewById(R.id.player_view_recording);
        Player player = playerView.getPlayer();
        // ExoPlayer prepares asynchronously, so up to 100 idles of 50 ms give it about 5 seconds
        // before the READY check fails.
        for (int i = 0; i < 100 && player.getPlaybackState() != Player.STATE_READY; i++) AppDriver.idle(50);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(Uri.fromFile(new File(video)), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(playerView.isShown() && playerView.getHeight() > 0);

        // a tap on the middle of the scrubber moves the video to second 2
        View seekBar = snapshot.findViewById(R.id.seek_bar_snapshot);
        long t = SystemClock.uptimeMillis();
        // A down and an up at half the width on the 4000 ms clip give 0.5 × 4000 = 2000 ms, which
        // the next two assertions expect exactly.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, 10, 0));
        assertEquals(2000, player.getCurrentPosition());
        assertEquals("00:02", ((TextView) snapshot.findViewById(R.id.text_view_snapshot_time)).getText().toString());
        Screenshots.writePng(Screenshots.capture(snapshot), new File("target/screens/snapshot-from-video.png"));

        snapshot.findViewById(R.id.image_view_select_done).performClick();
        // The activity finishes only after the frame is saved, so the loop waits up to about 5
        // seconds before the result is read.
        for (int i = 0; i < 100 && !snapshot.isFinishing(); i++) AppDriver.idle(50);
        Intent result = shadowOf(snapshot).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(snapshot).getResultCode());
        // The result time carries hours and milliseconds, unlike the mm:ss label checked above.
        assertEquals("00:00:02.000", result.getStringExtra(app.getString(R.string.post_cover_snapshot_output_time)));
        assertTrue(new File(result.getStringExtra(app.getString(R.string.post_cover_video_snapshot))).length() > 0);
    }
}
