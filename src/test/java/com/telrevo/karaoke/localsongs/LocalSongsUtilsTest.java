/*
 * Drives the app end to end under Robolectric to check that a local audio file chosen by the user
 * leads to the recording screen. The test launches the main screen, grants storage read permission
 * and sets the expected weights size from the local weights file. It then opens the local-songs
 * flow, presses download and answers the audio chooser with a copied mp3. Last, it checks that the
 * camera screen's config points at a file with the same name and length, and waitForStarted pumps
 * the main looper between steps until the next activity start shows up.
 */
package com.telrevo.karaoke.localsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.CameraActivity;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.objects.CameraConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LocalSongsUtilsTest {

    /**
     * Polls for up to 20 seconds. Each round runs pending main-looper tasks, sleeps 20 ms so
     * background work can post back, then takes the next started intent from the shadow. Without
     * the polling, a start posted from a background thread would be missed. Fails the test if
     * nothing started in time.
     */
    static Intent waitForStarted(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    @Test
    public void localAudioFileReachesTheRecordingScreen() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(500);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The stand-in server holds a small placeholder for the separation weights.
        LocalSongsUtils.WEIGHT_FILE_SIZE = (int) new File("stubs/stubserver/data/cdn/weights/" + LocalSongsUtils.WEIGHTS_DAT).length();

        LocalSongsUtils.openLocalSongs(main);
        // Depends on openLocalSongs having shown the weights dialog, since the button is looked up
        // inside it. The download path is expected to end in the audio chooser.
        LocalSongsUtils.getAlertDialogWeightDatDownload().findViewById(R.id.button_download).performClick();
        Intent picker = waitForStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The chooser wraps the real request in EXTRA_INTENT, so the MIME type is read from the
        // wrapped intent and not from the chooser itself.
        assertEquals("audio/*", picker.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // The user picks an audio file; the media store knows nothing about it.
        File song = new File(main.getCacheDir(), "my song.mp3");
        // The copy goes into the cache dir under a name with a space, so the later name check
        // shows that name reaches the camera config as it is.
        Files.copy(new File("stubs/stubserver/data/cdn/songs/river_song/stems/default/bg.mp3").toPath(), song.toPath());
        // An empty RoboCursor on the external audio URI makes any media store query there return
        // no rows, so the song has to be handled without a media store entry.
        shadowOf(main.getContentResolver()).setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new RoboCursor());
        // Delivers RESULT_OK with a file URI to the chooser request, as the system picker would.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));

        Intent camera = waitForStarted(main);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        CameraConfig config = camera.getParcelableExtra("extraCameraConfig");
        File input = new File(config.getCameraConfigExtra().getInputFile());
        assertEquals("my song.mp3", input.getName());
        // Equal length shows that the input file holds the picked song's bytes and does not merely
        // share its name.
        assertEquals(song.length(), input.length());
    }
}
