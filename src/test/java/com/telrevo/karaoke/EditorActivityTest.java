/*
 * Opens the editor directly on a take built on disk with ffmpeg, laid out as the recording screen
 * would leave it, and checks the editor's paywall gates, the Bluetooth sync sheet, trim and the
 * audio-only picture. openEditor writes the stems and video into Split and fills a CameraConfig
 * with its EditorConfigExtra. It then starts the editor through Utilities.openEditorActivity and
 * keeps it in the static editor field, which the cleanup pauses, stops and destroys. The static
 * helpers for saving, running ffmpeg and ffprobe, dragging, and finding or tapping text are shared
 * with CameraRecordingTest. ffmpeg and ffprobe must be runnable by name.
 */
package com.telrevo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;

import com.telrevo.karaoke.billing.BillingActivityDynamic;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.EditorConfigExtra;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The editor opened on a take laid out as the recording screen leaves it: its gates, sync sheet, trim and audio-only picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorActivityTest {
    /**
     * Length of each generated clip in seconds. A take of SECONDS ends at SECONDS × 48000 = 192
     * 000 samples.
     */
    static final int SECONDS = 4;
    /**
     * An ffmpeg lavfi source: a 330 Hz sine at 48 kHz lasting SECONDS, used for both the voice and
     * the song.
     */
    static final String TONE = "sine=frequency=330:sample_rate=48000:duration=" + SECONDS;

    /**
     * Set by openEditor and read by close, so the editor opened last is shut down after each test.
     */
    static EditorActivity editor;

    /**
     * Runs after each test: it resets isSubscribed to -1, then takes the stored editor through
     * pause, stop and destroy by hand.
     */
    @After
    public void close() {
        BillingManager.isSubscribed.set(-1);
        // stops the editor's player and play thread, which would keep the next test's looper busy
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(editor);
        instrumentation.callActivityOnStop(editor);
        instrumentation.callActivityOnDestroy(editor);
    }

    @Test
    public void unpaidVipPresetAndSaveOpenThePaywall() throws Exception {
        // An unsubscribed editor on a plain take; the Pitch preset must open the paywall.
        EditorActivity editor = openEditor(false, "none", TONE, TONE);
        click(editor, R.id.sideMenuRecyclerView, "Effects");
        click(editor, R.id.bottomSheetEffectsLayout, "Pitch");
        AppDriver.idle(500);
        assertTrue(AppDriver.current instanceof BillingActivityDynamic);

        // The paywall became the driver's current screen; pointing the driver back at the editor
        // makes the steps below act on the editor again.
        AppDriver.current = editor;
        click(editor, R.id.bottomSheetEffectsLayout, "Echo");
        // an edit makes back ask before leaving
        click(editor, R.id.sideMenuRecyclerView, "Effects");
        // Back after an edit must show a dialog and leave the editor running; the dialog is then
        // dismissed, so the editor stays open.
        editor.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());
        ask.dismiss();

        AppDriver.idle(1100);
        editor.findViewById(R.id.saveButton).performClick();
        AppDriver.idle(1000);
        assertTrue(AppDriver.current instanceof BillingActivityDynamic);
        // Without a subscription, save opens the paywall and no covers folder is written.
        assertFalse(new File(editor.getFilesDir(), "covers").exists());
    }

    @Test
    public void syncSheetStepsTenMillisecondsWithinItsBounds() throws Exception {
        // the sync sheet is offered for takes sung with Bluetooth headphones
        EditorActivity editor = openEditor(false, "bt", TONE, TONE);
        click(editor, R.id.sideMenuRecyclerView, "Sync");
        View sheet = editor.findViewById(R.id.bottomSheetSyncLayout);
        android.widget.SeekBar bar = sheet.findViewById(R.id.centerSeekBar);
        // -300..300 ms in 10 ms steps, starting at 0 ms
        assertEquals(30, bar.getProgress());
        // Three pluses add 30 ms: 30 becomes 33.
        for (int i = 0; i < 3; i++) sheet.findViewById(R.id.plus).performClick();
        assertEquals(33, bar.getProgress());
        // Forty minuses would pass -300 ms; the bar stops at 0.
        for (int i = 0; i < 40; i++) sheet.findViewById(R.id.minus).performClick();
        assertEquals(0, bar.getProgress());
        // Eighty pluses from 0 stop at 60, which is +300 ms.
        for (int i = 0; i < 80; i++) sheet.findViewById(R.id.plus).performClick();
        assertEquals(60, bar.getProgress());
    }

    @Test
    public void audioOnlyPictureIsCroppedAndSavedWithTheCover() throws Exception {
        EditorActivity editor = openEditor(true, "none", TONE, TONE);
        // The picker dialog's gallery choice opens the crop screen.
        editor.findViewById(R.id.audioOnlyImagePickerLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectFromGalleryLayout).performClick();
        CropImageActivity crop = AppDriver.waitFor(CropImageActivity.class, 5000);
        File picture = new File(editor.getCacheDir(), "picked.jpg");
        // A single 640×480 frame of ffmpeg's test pattern becomes the picked picture.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1", picture.getPath());
        shadowOf(crop).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle(300);
        Screenshots.writePng(Screenshots.capture(crop), new File("target/screens/crop.png"));
        // The crop button must finish the crop screen.
        crop.findViewById(R.id.imgCroper).performClick();
        assertTrue(crop.isFinishing());
        // The crop screen's result code and intent are handed to the editor as if returned from
        // CropImageActivity.
        shadowOf(editor).receiveResult(new Intent(editor, CropImageActivity.class), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The driver's current screen goes back to the editor once the crop screen is done.
        AppDriver.current = editor;

        BillingManager.isSubscribed.set(1);
        save(editor);
        File cover = new File(editor.getFilesDir(), "covers").listFiles()[0];
        // The saved image_picker.jpg must be 300 by 300: ffprobe prints width and height on
        // separate lines, which are joined here with x.
        assertEquals("300x300", String.join("x", ffprobe(new File(cover, "image_picker.jpg"), "-show_entries", "stream=width,height")));
    }

    @Test
    public void trimEndDraggedShortensTheSavedCover() throws Exception {
        EditorActivity editor = openEditor(false, "none", TONE, TONE);
        click(editor, R.id.sideMenuRecyclerView, "Trim");
        RangeSlider trim = editor.findViewById(R.id.rangeSlider);
        // The range starts over the whole take, from 0 to 100.
        assertEquals(java.util.Arrays.asList(0f, 100f), trim.getValues());
        // the end thumb dragged left in small steps; a 4 s take keeps at least 3 s (75 of 100)
        float x = trim.getTrackSidePadding() + trim.getTrackWidth(), step = trim.getTrackWidth() / 100f, y = trim.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A press on the end thumb, forty moves 10 ms apart, then a release at the last point, as
        // a finger drag would deliver them.
        trim.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) trim.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        trim.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x - 40 * step, y, 0));
        AppDriver.idle(300);
        // The end stops at 75, which is 3 of the 4 s.
        assertEquals(java.util.Arrays.asList(0f, 75f), trim.getValues());
        // The player slider now ends at 3 × 48000 = 144 000 samples, and the end time reads 00:03.
        assertEquals(3 * 48000f, ((com.google.android.material.slider.Slider) editor.findViewById(R.id.sliderPlayer)).getValueTo(), 0f);
        assertEquals("00:03", ((TextView) editor.findViewById(R.id.text_view_end_time)).getText().toString());

        // the trim sheet closed, the cover is saved from the kept range
        click(editor, R.id.sideMenuRecyclerView, "Trim");
        BillingManager.isSubscribed.set(1);
        save(editor);
        File cover = new File(editor.getFilesDir(), "covers").listFiles()[0];
        // The saved mp4 lasts the kept 3 s, within 0.1 s.
        assertEquals(3.0, probe(new File(cover, "output.mp4"), "format=duration"), 0.1);
    }

    // ---- the take as the recording screen leaves it, and the editor opened on it as the program opens it

    static EditorActivity openEditor(boolean audioOnly, String headphones, String voice, String song) throws Exception {
        // Waits up to 60 s for the main screen, which supplies the files folder and the activity
        // that opens the editor.
        AppDriver.launch();
        Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        File split = new File(main.getFilesDir(), "Split");
        split.mkdirs();
        // vocal.wav and other.wav come from the song source and record.wav from the voice source,
        // each written as stereo 16-bit PCM into Split.
        ffmpeg("-f", "lavfi", "-i", song, "-ac", "2", "-c:a", "pcm_s16le", new File(split, "vocal.wav").getPath());
        ffmpeg("-f", "lavfi", "-i", song, "-ac", "2", "-c:a", "pcm_s16le", new File(split, "other.wav").getPath());
        ffmpeg("-f", "lavfi", "-i", voice, "-ac", "2", "-c:a", "pcm_s16le", new File(split, "record.wav").getPath());
        // The segment name starts with temp_ for audio-only takes and rec_ otherwise, followed by
        // the current time in ms.
        String segment = new File(split, (audioOnly ? "temp_" : "rec_") + System.currentTimeMillis() + ".mp4").getPath();
        CameraConfig config = new CameraConfig();
        config.setAudioOnlyLoopPath(new File(main.getFilesDir(), "loop.mp4").getPath());
        // For an audio-only take, the 4 s blue clip is written to the path the config gives once
        // loop.mp4 is set as its loop. Otherwise the clip becomes the segment itself.
        String video = audioOnly ? config.getAudioOnlyLoopInternalPathWithAudioLengthDuration() : segment;
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=320x240:r=30:d=" + SECONDS, "-c:v", "libx264", "-pix_fmt", "yuv420p", video);
        ArrayList<RecordingSegmentsData> segments = new ArrayList<>();
        // One segment at 0 naming that file; the last argument is 0 for audio-only takes and 1
        // otherwise.
        segments.add(new RecordingSegmentsData(0, segment, -1, audioOnly ? 0 : 1));
        config.setSongName("Song");
        config.setArtistName("Artist");
        config.setSourceId("1");
        // The voice input is record.wav, with both volume ratios at 1.
        config.setCameraConfigExtra(new CameraConfigExtra().setInputFile(new File(split, "record.wav").getPath())
                .setIsAudioOnly(audioOnly).setVolumeHearYourselfRatio(1f).setVolumeHeadset(1f));
        // The take ends at SECONDS × 48000 samples with trim at 0, so all 4 s are kept. headphones
        // sets the cover's headphone type, for example "bt" in the sync test. Filters, overlays
        // and effects each hold one empty name.
        EditorConfigExtra extra = new EditorConfigExtra().setLastSavedVideoPath(video).setLatestStopPos(SECONDS * 48000)
                .setTrimApplyPos(0).setCoverHeadphonesType(headphones).setSegmentsCount(1).setSegments(segments)
                .setTotalRecordedSeconds(SECONDS).setFilters(new String[] {""}).setOverlays(new String[] {""}).setEffects(new String[] {""});
        config.setEditorConfigExtra(extra);
        Utilities.openEditorActivity(main, config, 9000);
        // Stored in the static field so close can shut the editor down.
        editor = AppDriver.waitFor(EditorActivity.class, 10_000);
        AppDriver.idle(1000);
        return editor;
    }

    /** Taps save and waits for the share dialog; returns its window. */
    static View save(EditorActivity editor) throws Exception {
        editor.findViewById(R.id.saveButton).performClick();
        // Polls up to 600 × 100 ms, about a minute of idling, for ShareDialogFragment with its
        // dialog created. Once found, it lets the dialog settle 500 ms and screenshots the editor;
        // if the dialog never appears, the test fails.
        for (int i = 0; i < 600; i++) {
            AppDriver.idle(100);
            DialogFragment share = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
            if (share != null && share.getDialog() != null) {
                AppDriver.idle(500);
                Screenshots.writePng(Screenshots.capture(editor), new File("target/screens/editor-share.png"));
                // The dialog window's decor view is returned so find can search its targets.
                return share.getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no share dialog");
    }

    /**
     * Runs ffmpeg with -y, so existing outputs are overwritten, and with only errors logged. Its
     * output goes to the test's own streams, and a non-zero exit fails the test.
     */
    static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-loglevel";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    /**
     * Runs ffprobe with errors only and the default writer without section wrappers or keys, so
     * only values are printed.
     */
    static String[] ffprobe(File file, String... args) throws Exception {
        String[] cmd = new String[args.length + 5];
        cmd[0] = "ffprobe";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-of";
        cmd[4] = "default=nw=1:nk=1";
        System.arraycopy(args, 0, cmd, 5, args.length);
        // The array grows by one so the file path comes after all given arguments.
        cmd = java.util.Arrays.copyOf(cmd, cmd.length + 1);
        cmd[cmd.length - 1] = file.getPath();
        Process p = new ProcessBuilder(cmd).start();
        // Standard output is split on whitespace; for example, stream=codec_type on a two-stream
        // file gives video and audio. Empty output yields a single empty string.
        return new String(p.getInputStream().readAllBytes()).trim().split("\\s+");
    }

    static double probe(File file, String entry) throws Exception {
        // Parses the first value printed for entry; format=duration gives seconds, for example
        // 3.0.
        return Double.parseDouble(ffprobe(file, "-show_entries", entry)[0]);
    }

    /**
     * Presses at the view's centre, moves to fraction of its width 50 ms later and lifts at 100
     * ms, all at mid-height; 0.9 lands at 90% of the width.
     */
    static void drag(View v, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getWidth() * fraction, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * fraction, y, 0));
    }

    /**
     * A depth-first search in child index order. It returns the first TextView whose text equals
     * text exactly, or null if none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls a list to the item showing the text and taps it as a user would. */
    static void click(Activity activity, int listOrSheet, String text) throws Exception {
        // For a RecyclerView, scrolls one position at a time until a view showing the text appears
        // or every position has been tried; any other root, such as a sheet, is searched as it is.
        // The method then taps the view and idles 500 ms.
        View root = activity.findViewById(listOrSheet);
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : null;
        for (int i = 0; list != null && find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(50);
        }
        click(root, text);
        AppDriver.idle(500);
    }

    /**
     * Finds the text in root and fails if it is absent. It then taps the nearest view upward from
     * the text that has a click listener, so a row's label reaches its clickable row; if no
     * ancestor has one, the topmost view is tapped.
     */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no '" + text + "' shown");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
