/*
 * Exercises the legacy MainActivity as AppDriver starts it from an intent. The songbook is fetched
 * over the network. startMain signals that the network is up and then polls songbookLoaded while
 * run moves both the looper clock and real time forward. The helpers tabs, list and titles reach
 * into songbookLayout: the TabLayout is its first child and a ViewPager2 is its second, and titles
 * reads only the rows currently attached. Screenshots of the screens reached are written under
 * target/screens. Other tests cover the rating dialog, tab and search filtering, song selection
 * with its 2-second repeat guard, MIDI-to-WAV conversion and the offline message.
 */
package com.telrevo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * The legacy main screen as Android starts it from its manifest entry, with the songbook
 * (songdb.zip) from the local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * The Robolectric application shared by every test and helper here, used for string lookups
     * and for reading started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsSongbookAndCarouselThenSongDetails() throws Exception {
        // Returns only once the songbook has loaded or about 10 seconds of polling have passed.
        MainActivity activity = startMain();
        Screenshots.writePng(Screenshots.capture(activity), new File("target/screens/legacy-main.png"));

        List<String> tabNames = new ArrayList<>();
        TabLayout tabs = tabs(activity);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(tabs.getTabAt(i).getText().toString());
        }
        // The tab order is checked exactly. The other tests select tabs by index against it: 1 is
        // Duets, 2 is Popular and 5 is Rock.
        assertEquals(List.of("Artist quality", "Duets", "Popular", "Pop", "J-Pop", "Rock"), tabNames);
        // First tab: quality 100 songs; carousel: the duets, most viewed first.
        assertEquals(List.of("Morning Light", "River Song"), titles(list(activity)));
        // The carousel adapter holds the two duets. Its first child must be Morning Light, the
        // most viewed one.
        assertEquals(2, activity.imageCarousel.getAdapter().getCount());
        assertEquals("Morning Light", activity.imageCarousel.getChildAt(0).findViewById(R.id.image).getContentDescription());

        // ViewFinder.click clicks the nearest ancestor with a click listener of the first shown
        // text equal to the song_details string, inside the first row.
        ViewFinder.click(list(activity).getChildAt(0), app.getString(R.string.song_details));
        // Waits up to 5000 ms for the details activity to become AppDriver.current.
        AppDriver.waitFor(SongbookSongDetailsActivity.class, 5000);
        AppDriver.idle(1000);
        Screenshots.writePng(Screenshots.capture(AppDriver.current), new File("target/screens/legacy-song-details.png"));
        String shown = texts(AppDriver.current.getWindow().getDecorView());
        // The whole concatenated screen text is the failure message, so a missing title, artist or
        // word shows what was on screen instead.
        assertTrue(shown, shown.contains("Morning Light") && shown.contains("The Testers") && shown.contains("Tones"));
    }

    @Test
    public void ratingDialogNotNowClosesIt() throws Exception {
        // With the okay flag false and the try count at 2, the main screen is expected to open its
        // rating dialog at start.
        DataUtils.savePreference("rating_okay_flag", false);
        DataUtils.savePreference("rating_try_count", 2);
        MainActivity activity = (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));
        AlertDialog dialog = activity.ratingDialog;
        assertTrue(dialog.isShowing());

        // The positive button is the one the test name calls "Not now". It must close the dialog,
        // clear ratingDialogShowing and leave the okay flag false.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal is posted to the main looper, so it is run before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.ratingDialogShowing);
        assertFalse(DataUtils.getPreference("rating_okay_flag", false));
    }

    @Test
    public void tabsAndSearchFollowTheSongFields() throws Exception {
        MainActivity activity = startMain();
        TabLayout tabs = tabs(activity);
        tabs.getTabAt(2).select();
        run(500);
        // Popular -1 keeps Night Drive off the Popular tab.
        assertEquals(List.of("River Song", "Morning Light"), titles(list(activity)));
        tabs.getTabAt(5).select();
        run(500);
        assertEquals(List.of("River Song", "Night Drive"), titles(list(activity)));

        // Passing false only changes the text without submitting. The search reacts to the text
        // change, and run(300) lets any delayed search work run.
        activity.songbookSearchView.setQuery("testers", false);
        run(300);
        // "testers" matches the artist of two songs, and the results list must show exactly those
        // two in this order.
        assertEquals(List.of("Morning Light", "Night Drive"), titles(activity.searchResults));
        activity.songbookSearchView.setQuery("nothing like it", false);
        run(300);
        // With no match the results list is GONE and the not-found layout is VISIBLE.
        assertEquals(View.GONE, activity.searchResults.getVisibility());
        assertEquals(View.VISIBLE, activity.songNotFoundLayout.getVisibility());
        activity.songbookSearchView.setQuery("", false);
    }

    @Test
    public void selectingAFreeSongRecordsItOrBillingForVip() throws Exception {
        // Both permissions are granted up front so the pick starts CameraActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity activity = startMain();
        tabs(activity).getTabAt(1).select();
        run(500);
        RecyclerView duets = list(activity);
        // Tab 1 is Duets; its first row is Morning Light.
        duets.getChildAt(0).findViewById(R.id.button_select).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // activities started after this one.
        Intent recorder = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder intent carries the picked Song under picked_song and the tab's name, here
        // the duet string, under tab_name.
        assertEquals("Morning Light", ((Song) recorder.getParcelableExtra(app.getString(R.string.picked_song))).song);
        assertEquals(app.getString(R.string.duet), recorder.getStringExtra(app.getString(R.string.tab_name)));

        // A second pick within 2 s is dropped; later, the unpaid VIP song opens billing.
        duets.getChildAt(1).findViewById(R.id.button_select).performClick();
        ShadowLooper.idleMainLooper();
        // The second pick comes within 2 seconds of the first, so no activity may start.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The 2-second window is measured in real time, so a real sleep of 2100 ms is used instead
        // of advancing the looper.
        Thread.sleep(2100);
        duets.getChildAt(1).findViewById(R.id.button_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BillingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The recorder, started as Android starts it, sings the picked song.
        CameraActivity cam = (CameraActivity) AppDriver.start(recorder);
        AppDriver.idle(4000);
        Screenshots.writePng(Screenshots.capture(cam), new File("target/screens/legacy-recording.png"));
        AdvanceLyricView lyrics = cam.findViewById(R.id.custom_lyric_view);
        assertTrue(lyrics.isShown());
        assertEquals("Wake up to the morning light", lyrics.getSongLineInfo().get(0).content.trim());
    }

    @Test
    public void longPressOnBannerConvertsMidiToWav() throws Exception {
        // Builds a one-note MIDI file: PPQ with 480 ticks per quarter note. Note 60 at velocity 90
        // turns on at tick 0 and off at tick 960, two quarter notes later. It is written as type 1
        // to mixi/sync.mid on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "mixi");
        dir.mkdirs();
        Sequence sequence = new Sequence(Sequence.PPQ, 480);
        Track track = sequence.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), 0));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 960));
        MidiSystem.write(sequence, 1, new File(dir, "sync.mid"));
        MainActivity activity = (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));

        // A long press on the background layout triggers the conversion. The output is read right
        // after the call, so the conversion has finished by the time it returns.
        activity.findViewById(R.id.constraint_layout_background).performLongClick();
        byte[] wav = Files.readAllBytes(new File(dir, "_output.wav").toPath());
        // A WAV file starts with "RIFF". More than 44 bytes means there is data after the standard
        // 44-byte PCM header.
        assertEquals("RIFF", new String(wav, 0, 4));
        assertTrue(wav.length > 44);
        // The last toast reports the conversion result and must end in "= 0".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("= 0"));
    }

    @Test
    public void withoutNetworkTheSongbookSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The sticky broadcast is kept, so a
        // receiver registered later by the activity still gets it.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        MainActivity activity = (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));
        // Eleven seconds of looper time pass so that every delayed post in that span runs before
        // the screen's state is checked.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertFalse(activity.songbookLoaded);
        assertEquals(app.getString(R.string.no_internet_connection),
                ((TextView) activity.findViewById(R.id.txt_song_book_message)).getText().toString());
    }

    /** Starts the screen with the network up (a sticky broadcast, as on a device) and lets it load. */
    private MainActivity startMain() throws Exception {
        // The sticky broadcast is delivered to the activity's receiver even though it is sent
        // before the activity exists.
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        MainActivity activity = (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));
        // Polls at most 100 times, with run(100) each time: about 10 seconds on both clocks. It
        // stops as soon as songbookLoaded is set.
        for (int i = 0; i < 100 && !activity.songbookLoaded; i++) {
            run(100);
        }
        // A further 300 ms lets the tabs, pages and carousel settle after loading.
        run(300);
        return activity;
    }

    // Lets real time and the looper's clock pass together, so delayed posts run too.
    private static void run(long millis) throws Exception {
        // Each step moves the looper 100 ms and waits 60 ms in real time. For example, run(500)
        // makes five steps, so delayed posts and background answers both progress.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppDriver.idle(60);
        }
    }

    private static TabLayout tabs(MainActivity activity) {
        // The songbook layout holds the TabLayout as child 0 and the ViewPager2 as child 1.
        return (TabLayout) activity.songbookLayout.getChildAt(0);
    }

    /** The song list of the tab in front. */
    private static RecyclerView list(MainActivity activity) {
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) activity.songbookLayout.getChildAt(1);
        // A ViewPager2's only direct child is its internal RecyclerView. The page shown is the
        // holder at the pager's current item, and its song rows have the id
        // voice_effects_recycler_view.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.voice_effects_recycler_view);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so the result lists the rows laid out on screen, not
        // every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_view_display_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first, and unlike ViewFinder.texts it has no visibility check, so hidden TextViews are
     * included too.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
