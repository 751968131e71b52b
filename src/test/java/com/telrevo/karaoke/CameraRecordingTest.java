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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.billing.BillingActivityDynamic;
import com.telrevo.karaoke.billing.BillingMoveToDialogFragment;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.snip.Snip;
import com.telrevo.karaoke.snip.SnipsAdapter;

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

/** Job 8: from the main screen a song's "Sing" leads to the recording screen, a take and the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowPacedAudioTrack.class)
public class CameraRecordingTest {

    @Before
    public void allowCameraAndMicrophone() {
        // the user answers "Allow" to the system's permission dialogs
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void closeEditorWindow() {
        // the editor's animations would otherwise lay out its window again in the next test
        if (AppDriver.current instanceof EditorActivity) {
            AppDriver.current.getWindowManager().removeViewImmediate(AppDriver.current.getWindow().getDecorView());
        }
    }

    @Test
    public void singRecordStopOpensEditorWithTheTake() throws Exception {
        CameraActivity cam = openRecordingScreen("River Song");
        AdvanceLyricView lyrics = cam.findViewById(R.id.custom_lyric_view);
        assertTrue(lyrics.isShown());
        assertEquals("Down by the water", lyrics.getSongLineInfo().get(0).content.trim());
        Screenshots.writePng(Screenshots.capture(cam), new File("target/screens/camera-recording.png"));
        // the first chorus is the part chosen at the start
        Snip chorus = selectedSnip(cam);
        assertTrue(chorus.name.toLowerCase().contains("chorus"));

        record(cam);
        cam.findViewById(R.id.button_done).performClick();
        for (int i = 0; i < 10 && cam.getSupportFragmentManager().findFragmentByTag(BillingMoveToDialogFragment.TAG) == null; i++) pass(500);
        // the song's custom part is VIP: the move-to dialog comes first, "skip" goes on to the editor
        DialogFragment moveTo = (DialogFragment) cam.getSupportFragmentManager().findFragmentByTag(BillingMoveToDialogFragment.TAG);
        assertNotNull(moveTo);
        moveTo.getDialog().findViewById(R.id.skip).performClick();
        EditorConfigExtra take = editorConfig(cam);

        assertEquals(1, take.getSegmentsCount());
        assertTrue(new File(take.getLastSavedVideoPath()).length() > 0);
        assertEquals(chorus.startTimeMs * 48, take.getTrimApplyPos());
        File split = new File(cam.getFilesDir(), "Split");
        for (String name : new String[] {"record.wav", "vocal.wav", "other.wav"}) {
            assertTrue(name, new File(split, name).length() > 44);
        }

        // the editor: an effect preset and its slider, then save (paid by the test) and share
        EditorActivity editor = (EditorActivity) AppDriver.current;
        EditorActivityTest.click(editor, R.id.sideMenuRecyclerView, "Effects");
        EditorActivityTest.click(editor, R.id.bottomSheetEffectsLayout, "Echo");
        Slider delay = editor.findViewById(R.id.bottomSheetEffectsLayout).findViewById(R.id.controllerRecyclerView).findViewById(R.id.slider);
        float before = delay.getValue();
        EditorActivityTest.drag(delay, 0.9f);
        assertTrue(delay.getValue() > before);
        Screenshots.writePng(Screenshots.capture(editor), new File("target/screens/editor-effects.png"));
        EditorActivityTest.click(editor, R.id.sideMenuRecyclerView, "Effects");
        BillingManager.isSubscribed.set(1);
        View dialog = EditorActivityTest.save(editor);
        File[] covers = new File(editor.getFilesDir(), "covers").listFiles();
        assertEquals(1, covers.length);
        File mp4 = new File(covers[0], "output.mp4");
        assertEquals((take.getLatestStopPos() - take.getTrimApplyPos()) / 48000.0, EditorActivityTest.probe(mp4, "format=duration"), 0.1);
        assertEquals("video\naudio", String.join("\n", EditorActivityTest.ffprobe(mp4, "-show_entries", "stream=codec_type")));
        for (String target : new String[] {"Email", "Save", "More"}) assertNotNull(target, EditorActivityTest.find(dialog, target));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/mp4");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName app = new ComponentName("org.example.share", "org.example.share.Send");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(app, filter);
        EditorActivityTest.click(dialog, "More");
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telrevo.karaoke.provider", shared.getAuthority());
        assertTrue(shared.getPath(), shared.getPath().endsWith(".mp4"));
    }

    @Test
    public void fullSongIsPlayedAndRecordedFromItsStartForSubscribers() throws Exception {
        BillingManager.isSubscribed.set(1);
        CameraActivity cam = openRecordingScreen("Morning Light");
        cam.findViewById(R.id.parent_snip_full).performClick();
        assertEquals(0, selectedCount(cam));

        record(cam);
        cam.findViewById(R.id.button_done).performClick();
        EditorConfigExtra editor = editorConfig(cam);
        assertEquals(0, editor.getTrimApplyPos());
        assertEquals(1, editor.getSegmentsCount());
    }

    @Test
    public void fullSongOpensThePaywallForOthers() throws Exception {
        BillingManager.isSubscribed.set(0);
        CameraActivity cam = openRecordingScreen("Morning Light");
        cam.findViewById(R.id.parent_snip_full).performClick();
        cam.findViewById(R.id.image_view_record).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.current instanceof BillingActivityDynamic);
        assertTrue(new File(cam.getFilesDir(), "Split").list((d, n) -> n.startsWith("rec_")).length == 0);
    }

    private static CameraActivity openRecordingScreen(String song) throws Exception {
        AppDriver.launch();
        Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(2000);
        View row = find(main.getWindow().getDecorView(), song);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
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
        Dialog headphones = ShadowDialog.getLatestDialog();
        headphones.findViewById(R.id.button).performClick();
        pass(4000);
        pass(2000);
        cam.findViewById(R.id.image_view_record).performClick();
        pass(500);
    }

    /** Follows into the editor the program starts; returns the take it was started on. */
    private static EditorConfigExtra editorConfig(Activity cam) throws Exception {
        EditorActivity editor = AppDriver.waitFor(EditorActivity.class, 10_000);
        AppDriver.idle(1000);
        CameraConfig config = editor.getIntent().getParcelableExtra(Utilities.EXTRA_CAMERA_CONFIG);
        return config.getEditorConfigExtra();
    }

    private static Snip selectedSnip(FragmentActivity cam) {
        SnipsAdapter adapter = (SnipsAdapter) ((RecyclerView) cam.findViewById(R.id.recycler_view_snips)).getAdapter();
        return (Snip) adapter.getData().get(adapter.minSelectedIndex);
    }

    private static int selectedCount(FragmentActivity cam) {
        SnipsAdapter adapter = (SnipsAdapter) ((RecyclerView) cam.findViewById(R.id.recycler_view_snips)).getAdapter();
        int n = 0;
        for (Object snip : adapter.getData()) n += ((Snip) snip).isSelected ? 1 : 0;
        return n;
    }

    /** Lets the given time pass on the program's clock. */
    private static void pass(long millis) throws Exception {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        AppDriver.idle(300);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
