/*
 * Drives the app under Robolectric the way a user would: each test launches it through AppDriver
 * and taps from the main screen or the song search into the recording screen. It then records a
 * take and follows into the editor, where it reads the take's settings back from the editor's
 * starting intent. Time on the recording screen is moved forward on the main looper's clock in
 * pass, so count-downs and takes run as long as asked. BillingManager.isSubscribed is static and
 * decides whether paid parts open the paywall: tests set it before opening a screen, and the
 * cleanup resets it to -1. One test builds the lyric view alone and opens no screen.
 */
package com.telrevo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.billing.BillingActivityDynamic;
import com.telrevo.karaoke.billing.BillingMoveToDialogFragment;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.modesscreen.ModesScreenActivity;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.search.SearchActivity;
import com.telrevo.karaoke.search.SearchUtilities;
import com.telrevo.karaoke.snip.Snip;
import com.telrevo.karaoke.snip.SnipsAdapter;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** From the main screen a song's "Sing" leads to the recording screen, a take and the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowPacedAudioTrack.class)
public class CameraRecordingTest {

    /**
     * Runs before every test, so every screen opened afterwards already holds both permissions.
     */
    @Before
    public void allowCameraAndMicrophone() {
        // the user answers "Allow" to the system's permission dialogs
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * JUnit 4 fixes no order between this method and closeRecordingScreens, so neither may rely on
     * the other having run. Only an editor left as the driver's current screen has its window
     * removed.
     */
    @After
    public void closeEditorWindow() {
        // the editor's animations would otherwise lay out its window again in the next test
        if (AppDriver.current instanceof EditorActivity) {
            AppDriver.current.getWindowManager().removeViewImmediate(AppDriver.current.getWindow().getDecorView());
        }
    }

    @Test
    public void aTimedLineWithAWordWiderThanAPieceIsSplitAtItsTags() throws Exception {
        // Cleared so the editor cleanup after this test finds no editor and skips its window
        // removal.
        AppDriver.current = null; // this case opens no screen
        File lrc = File.createTempFile("wide", ".lrc");
        // One timed line starting at 1 s holds "ab", a word tag at 2 s, a 300-letter word, a tag
        // at 5 s and "cd". The long word is too wide for one piece, so the view must break the
        // line at its word tags.
        java.nio.file.Files.writeString(lrc.toPath(), "[00:01.00]ab <00:02.00>" + "x".repeat(300) + " <00:05.00>cd\n");
        AdvanceLyricView lyrics = new AdvanceLyricView(RuntimeEnvironment.getApplication(), null);
        lyrics.setLyricFile(RuntimeEnvironment.getApplication(), lrc, "UTF-8");
        java.util.List<com.telrevo.karaoke.component.LineInfo> pieces = lyrics.getSongLineInfo();
        // Three pieces, with starts in milliseconds: the second begins at the 2 s tag and the
        // last, holding "cd", at the 5 s tag.
        assertEquals(3, pieces.size());
        assertEquals("cd", pieces.get(2).content);
        assertEquals(2000, pieces.get(1).start);
        assertEquals(5000, pieces.get(2).start);
    }

    @Test
    public void singRecordStopOpensEditorWithTheTake() throws Exception {
        CameraActivity cam = openRecordingScreen("River Song");
        AdvanceLyricView lyrics = cam.findViewById(R.id.custom_lyric_view);
        assertTrue(lyrics.isShown());
        // The first parsed line, trimmed of surrounding spaces, must be the song's opening lyric,
        // which shows the downloaded lyrics reached the view.
        assertEquals("Down by the water", lyrics.getSongLineInfo().get(0).content.trim());
        // The picture is written under target/screens for inspection; nothing asserts on it.
        Screenshots.writePng(Screenshots.capture(cam), new File("target/screens/camera-recording.png"));
        // the first chorus is the part chosen at the start
        Snip chorus = selectedSnip(cam);
        assertTrue(chorus.name.toLowerCase().contains("chorus"));

        record(cam);
        cam.findViewById(R.id.button_done).performClick();
        // Up to ten half-second steps on the program's clock, about 5 s, are given for the move-to
        // dialog to appear; the loop ends as soon as the fragment is found by its tag.
        for (int i = 0; i < 10 && cam.getSupportFragmentManager().findFragmentByTag(BillingMoveToDialogFragment.TAG) == null; i++) pass(500);
        // the song's custom part is VIP: the move-to dialog comes first, "skip" goes on to the editor
        DialogFragment moveTo = (DialogFragment) cam.getSupportFragmentManager().findFragmentByTag(BillingMoveToDialogFragment.TAG);
        assertNotNull(moveTo);
        // The skip button inside the dialog's own view continues past the offer to the editor.
        moveTo.getDialog().findViewById(R.id.skip).performClick();
        EditorConfigExtra take = editorConfig(cam);

        assertEquals(1, take.getSegmentsCount());
        assertTrue(new File(take.getLastSavedVideoPath()).length() > 0);
        // Editor positions count samples at 48 kHz, which is 48 per millisecond. A chorus starting
        // at 30 000 ms must therefore give a trim position of 1 440 000.
        assertEquals(chorus.startTimeMs * 48, take.getTrimApplyPos());
        File split = new File(cam.getFilesDir(), "Split");
        for (String name : new String[] {"record.wav", "vocal.wav", "other.wav"}) {
            // A WAV header takes 44 bytes, so each stem must hold some audio data beyond it; the
            // file name serves as the failure message.
            assertTrue(name, new File(split, name).length() > 44);
        }

        // the editor: an effect preset and its slider, then save (paid by the test) and share
        EditorActivity editor = (EditorActivity) AppDriver.current;
        // The side menu item opens the effects sheet, where Echo is chosen; the sheet's controller
        // list then holds the slider dragged below.
        EditorActivityTest.click(editor, R.id.sideMenuRecyclerView, "Effects");
        EditorActivityTest.click(editor, R.id.bottomSheetEffectsLayout, "Echo");
        Slider delay = editor.findViewById(R.id.bottomSheetEffectsLayout).findViewById(R.id.controllerRecyclerView).findViewById(R.id.slider);
        float before = delay.getValue();
        // Dragging from the slider's middle to 90% of its width must raise the value, whatever its
        // range.
        EditorActivityTest.drag(delay, 0.9f);
        assertTrue(delay.getValue() > before);
        Screenshots.writePng(Screenshots.capture(editor), new File("target/screens/editor-effects.png"));
        // Tapping Effects again closes the sheet before saving.
        EditorActivityTest.click(editor, R.id.sideMenuRecyclerView, "Effects");
        BillingManager.isSubscribed.set(1);
        // save returns the share dialog's view, which is searched below for its targets.
        View dialog = EditorActivityTest.save(editor);
        // After the paid save, covers holds exactly one folder, the new cover, whose output.mp4 is
        // then checked.
        File[] covers = new File(editor.getFilesDir(), "covers").listFiles();
        assertEquals(1, covers.length);
        File mp4 = new File(covers[0], "output.mp4");
        // The saved length follows the kept range. Stop minus trim position, in samples, divided
        // by 48 000 per second must match ffprobe's duration within 0.1 s.
        assertEquals((take.getLatestStopPos() - take.getTrimApplyPos()) / 48000.0, EditorActivityTest.probe(mp4, "format=duration"), 0.1);
        // ffprobe prints one codec type per stream, in stream order: a video stream, then an audio
        // stream.
        assertEquals("video\naudio", String.join("\n", EditorActivityTest.ffprobe(mp4, "-show_entries", "stream=codec_type")));
        for (String target : new String[] {"Email", "Save", "More"}) assertNotNull(target, EditorActivityTest.find(dialog, target));
        // Registers an activity that handles SEND of video/mp4 in the shadow package manager. This
        // gives the intent sent through More an activity that matches it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/mp4");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName app = new ComponentName("org.example.share", "org.example.share.Send");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(app, filter);
        EditorActivityTest.click(dialog, "More");
        Intent chooser = null;
        // Polls up to 200 times, sleeping 50 ms of real time each round (about 10 s), and runs the
        // main looper every round until an activity start is recorded. The real sleep lets work on
        // other threads progress between rounds.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The recorded start is a chooser: its EXTRA_INTENT is the send intent, whose EXTRA_STREAM
        // is the shared file's content URI.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must carry the app's file provider authority and name an mp4 file.
        assertEquals("com.telrevo.karaoke.provider", shared.getAuthority());
        assertTrue(shared.getPath(), shared.getPath().endsWith(".mp4"));
    }

    @Test
    public void fullSongIsPlayedAndRecordedFromItsStartForSubscribers() throws Exception {
        // Subscribed before the screen opens, unlike the paywall case below, which uses the same
        // song.
        BillingManager.isSubscribed.set(1);
        CameraActivity cam = openRecordingScreen("Morning Light");
        // Choosing the full song clears every part's selection.
        cam.findViewById(R.id.parent_snip_full).performClick();
        assertEquals(0, selectedCount(cam));

        record(cam);
        cam.findViewById(R.id.button_done).performClick();
        EditorConfigExtra editor = editorConfig(cam);
        // With no part chosen, the take is trimmed from position 0, the song's start.
        assertEquals(0, editor.getTrimApplyPos());
        assertEquals(1, editor.getSegmentsCount());
    }

    @Test
    public void fullSongOpensThePaywallForOthers() throws Exception {
        BillingManager.isSubscribed.set(0);
        CameraActivity cam = openRecordingScreen("Morning Light");
        cam.findViewById(R.id.parent_snip_full).performClick();
        // Pressing record with the full song chosen must open the paywall instead of starting a
        // take.
        cam.findViewById(R.id.image_view_record).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.current instanceof BillingActivityDynamic);
        // No segment file starting with rec_ was written in Split, so no recording began.
        assertTrue(new File(cam.getFilesDir(), "Split").list((d, n) -> n.startsWith("rec_")).length == 0);
    }

    /**
     * Launches the app and waits up to 60 s for the main screen. It taps the named song, then its
     * Sing layout, and waits up to 10 s for the recording screen. Fixed idle periods let each
     * screen settle before the next tap.
     */
    private static CameraActivity openRecordingScreen(String song) throws Exception {
        AppDriver.launch();
        Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(2000);
        // ViewFinder.click taps the song's title on the main screen; the Sing layout tapped next
        // then acts on that song.
        ViewFinder.click(main.getWindow().getDecorView(), song);
        AppDriver.idle(2000);
        main.findViewById(R.id.singLayout).performClick();
        CameraActivity cam = AppDriver.waitFor(CameraActivity.class, 10_000);
        // stems, lyrics and notes come from the server and are converted
        AppDriver.idle(4000);
        return cam;
    }

    /** Record, let the count-down and two seconds pass, stop. */
    private static void record(CameraActivity cam) throws Exception {
        cam.findViewById(R.id.image_view_record).performClick();
        AppDriver.idle(300);
        // The latest dialog after pressing record is taken to be the headphones prompt. Its button
        // must be pressed before the count-down.
        Dialog headphones = ShadowDialog.getLatestDialog();
        headphones.findViewById(R.id.button).performClick();
        // 4 s for the count-down, then 2 s of take, each followed by 300 ms of idling.
        pass(4000);
        pass(2000);
        // A second tap on the same button stops the take; the final half second lets the stop take
        // effect.
        cam.findViewById(R.id.image_view_record).performClick();
        pass(500);
    }

    /** Follows into the editor the program starts; returns the take it was started on. */
    private static EditorConfigExtra editorConfig(Activity cam) throws Exception {
        // Waits up to 10 s for the editor and gives it 1 s. It then reads the CameraConfig
        // parcelled into the editor's starting intent under Utilities.EXTRA_CAMERA_CONFIG.
        EditorActivity editor = AppDriver.waitFor(EditorActivity.class, 10_000);
        AppDriver.idle(1000);
        CameraConfig config = editor.getIntent().getParcelableExtra(Utilities.EXTRA_CAMERA_CONFIG);
        return config.getEditorConfigExtra();
    }

    private static Snip selectedSnip(FragmentActivity cam) {
        // minSelectedIndex is the lowest selected position. Its item is the part the take starts
        // from, as the trim checks against its startTimeMs show.
        SnipsAdapter adapter = (SnipsAdapter) ((RecyclerView) cam.findViewById(R.id.recycler_view_snips)).getAdapter();
        return (Snip) adapter.getData().get(adapter.minSelectedIndex);
    }

    private static int selectedCount(FragmentActivity cam) {
        // Counts the parts marked selected; 0 means none, as after choosing the full song.
        SnipsAdapter adapter = (SnipsAdapter) ((RecyclerView) cam.findViewById(R.id.recycler_view_snips)).getAdapter();
        int n = 0;
        for (Object snip : adapter.getData()) n += ((Snip) snip).isSelected ? 1 : 0;
        return n;
    }

    /** Lets the given time pass on the program's clock. */
    private static void pass(long millis) throws Exception {
        // idleMainLooper with a duration advances the shadow clock by that much and runs the tasks
        // that fall due, so the program's timers fire as if the time had passed. AppDriver then
        // idles 300 ms more.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        AppDriver.idle(300);
    }

    @Test
    public void choosingAPartSetsTheTimesPlayedAndRecorded() throws Exception {
        BillingManager.isSubscribed.set(1);
        CameraActivity cam = openRecordingScreen("River Song");
        RecyclerView snips = cam.findViewById(R.id.recycler_view_snips);
        // The last item of the parts list. Tapping its name must leave it as the lowest selected
        // position, so no earlier part stays selected.
        int last = snips.getAdapter().getItemCount() - 1;
        snips.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.name_snip).performClick();
        Snip part = selectedSnip(cam);
        assertEquals(last, ((SnipsAdapter) snips.getAdapter()).minSelectedIndex);

        record(cam);
        // the timer runs on from the part's start
        TextView timer = cam.findViewById(R.id.text_view_start_time1);
        String time = timer.getText().toString();
        // The shown time is compared as text with the part's start and end, both formatted by
        // TimeUtils from whole seconds, so the timer must lie within the part.
        assertTrue(time, time.compareTo(TimeUtils.getStringTimeFromSeconds(part.startTimeMs / 1000)) >= 0
                && time.compareTo(TimeUtils.getStringTimeFromSeconds(part.endTimeMs / 1000)) <= 0);
        cam.findViewById(R.id.button_done).performClick();
        EditorConfigExtra editor = editorConfig(cam);
        // Trim starts at the part's start in samples (ms × 48), and the stop lies strictly inside
        // the part.
        assertEquals(part.startTimeMs * 48, editor.getTrimApplyPos());
        assertTrue(editor.getLatestStopPos() > part.startTimeMs * 48 && editor.getLatestStopPos() < part.endTimeMs * 48);
    }

    @Test
    public void colourFilterAndRestartReachTheEditor() throws Exception {
        BillingManager.isSubscribed.set(1);
        CameraActivity cam = openRecordingScreen("River Song");
        Snip chorus = selectedSnip(cam);
        // side menu: Filters, then the second filter
        RecyclerView side = cam.findViewById(R.id.sideMenuRecyclerView);
        // Scrolling to 3 makes sure item 2 is laid out, since findViewHolderForAdapterPosition
        // finds only bound rows; item 2 opens the Filters sheet.
        side.scrollToPosition(3);
        AppDriver.idle(300);
        side.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.background).performClick();
        AppDriver.idle(500);
        RecyclerView filters = cam.findViewById(R.id.bottomSheetFilters).findViewById(R.id.recyclerView);
        // Row 1 of the filter list is the second filter; tapping side item 2 again closes the
        // sheet.
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row).performClick();
        side.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.background).performClick();
        AppDriver.idle(500);

        record(cam);
        // restart drops the take and goes back to the part's start
        cam.findViewById(R.id.button_restart).performClick();
        // The confirmation dialog's yes button discards the take.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        AppDriver.idle(300);
        TextView timer = cam.findViewById(R.id.text_view_start_time1);
        // After restart the timer shows the chorus start again, and the parts list is visible once
        // more.
        assertEquals(TimeUtils.getStringTimeFromSeconds(chorus.startTimeMs / 1000), timer.getText().toString());
        assertTrue(cam.findViewById(R.id.layout_snips).isShown());

        // This take is started and stopped with the record button alone, 2 s apart on the
        // program's clock.
        cam.findViewById(R.id.image_view_record).performClick();
        pass(2000);
        cam.findViewById(R.id.image_view_record).performClick();
        // the camera stand-in writes the take's video
        AppDriver.idle(1500);
        cam.findViewById(R.id.button_done).performClick();
        EditorConfigExtra editor = editorConfig(cam);
        // Only the second take counts: one segment, the chosen filter's name first among the
        // filters, and a stop inside the chorus. Row 1 of the filter list matches index 1 of
        // MyApplication.playgroundFilters.
        assertEquals(1, editor.getSegmentsCount());
        assertEquals(MyApplication.playgroundFilters.get(1).getName(), editor.getFilters()[0]);
        assertTrue(editor.getLatestStopPos() > chorus.startTimeMs * 48 && editor.getLatestStopPos() < chorus.endTimeMs * 48);
    }

    @Test
    public void aiLyricsAreSungOverTheChosenSong() throws Exception {
        AppDriver.launch();
        Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(2000);
        // the AI song maker hands its lyrics on to the song search
        SearchUtilities.startSearchActivity(main, "", 2, new AIConfigExtra().setLyrics("Sun is rising over me\nI can feel the morning free"));
        Activity search = AppDriver.waitFor(SearchActivity.class, 10_000);
        AppDriver.idle(3000);
        ViewFinder.click(search.getWindow().getDecorView(), "River Song");
        // Choosing the song passes through the modes screen, whose next button leads to the
        // recording screen.
        AppDriver.waitFor(ModesScreenActivity.class, 10_000).findViewById(R.id.nextButton).performClick();
        CameraActivity cam = AppDriver.waitFor(CameraActivity.class, 10_000);
        AppDriver.idle(4000);
        // the AI lyrics take the place of the song's own: their first line is the title
        assertTrue(ViewFinder.texts(cam.findViewById(R.id.recycler_view_ai)).contains("I can feel the morning free"));
        assertTrue(!cam.findViewById(R.id.custom_lyric_view).isShown());
    }

    /**
     * Runs after each test. For each resumed recording screen it removes the fragment in its
     * container; commitNowAllowingStateLoss runs the removal at once, even after state was saved,
     * so the fragment is gone before the next test starts.
     */
    @After
    public void closeRecordingScreens() {
        // static state outlives a test: no subscription is left behind, and the audio engine is one for the
        // process, so a recording screen left open would go on following its position
        BillingManager.isSubscribed.set(-1);
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof CameraActivity) {
                FragmentManager fm = ((CameraActivity) a).getSupportFragmentManager();
                fm.beginTransaction().remove(fm.findFragmentById(R.id.container)).commitNowAllowingStateLoss();
            }
        }
    }

    @Test
    public void aLookPickedOnceIsDownloadedAndReachesTheEditor() throws Exception {
        BillingManager.isSubscribed.set(1);
        CameraActivity cam = openRecordingScreen("River Song");
        // side menu: Looks, then the first look of the server's looks.json
        RecyclerView side = cam.findViewById(R.id.sideMenuRecyclerView);
        // Side item 1 opens the Looks sheet; row 0 is its first look, whose frames are then
        // fetched and extracted.
        side.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.background).performClick();
        AppDriver.idle(500);
        RecyclerView looks = cam.findViewById(R.id.bottomSheetLooks).findViewById(R.id.recyclerView);
        looks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row).performClick();
        // FileManager names the folder under the split path where the look's webm frames are
        // extracted.
        File frames = FileManager.getWebmEffectExtractedFile("overlays/Gold Sparkle.webm", FileManager.getSplitPath(cam));
        // Polls up to 40 × 250 ms, about 10 s, until the folder exists and holds any file;
        // File.list returns null while the folder is missing.
        for (int i = 0; i < 40 && (frames.list() == null || frames.list().length == 0); i++) AppDriver.idle(250);
        // the 1 s clip at 5 frames a second
        assertEquals(5, frames.list((d, n) -> n.endsWith(".png")).length);
        // Tapping Looks again closes the sheet.
        side.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.background).performClick();
        AppDriver.idle(500);

        record(cam);
        cam.findViewById(R.id.button_done).performClick();
        // The editor receives the look as its path without the .webm extension.
        assertEquals("overlays/Gold Sparkle", editorConfig(cam).getOverlays()[0]);
    }

    @Test
    public void cameraOffTakeReachesTheEditorWithItsPicture() throws Exception {
        BillingManager.isSubscribed.set(1);
        CameraActivity cam = openRecordingScreen("River Song");
        // side menu: the camera item turns the camera off (selfie, then off); it takes taps again after a second
        RecyclerView side = cam.findViewById(R.id.sideMenuRecyclerView);
        side.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.background).performClick();
        // 1.5 s on the program's clock covers the one-second wait before record is tapped.
        pass(1500);

        record(cam);
        cam.findViewById(R.id.button_done).performClick();
        EditorConfigExtra take = editorConfig(cam);
        // the song's art looped under the take's audio
        assertEquals("video\naudio", String.join("\n", EditorActivityTest.ffprobe(new File(take.getLastSavedVideoPath()), "-show_entries", "stream=codec_type")));
    }
}
