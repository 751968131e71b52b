/*
 * Starts DeepLinkActivity with a VIEW intent for a link, waits for Main2Activity and checks what
 * it shows. A song link must set the mini player config and title, a playlist link must show a
 * PlaylistFragment, and a malformed link must show neither. When a link arrives while the app
 * already runs, the banner count must stay the same. The helpers walk the fragment tree and the
 * view tree, because the playlist and banner list can sit inside other fragments and views.
 */
package com.telrevo.karaoke.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.banners.BannerRecyclerViewAdapter;
import com.telrevo.karaoke.playlist.PlaylistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A link opened from outside goes DeepLinkActivity -> SplashActivity -> Main2Activity, which acts on it once the data is ready. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    static Main2Activity open(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The explicit class name targets DeepLinkActivity directly, without intent-filter
        // resolution.
        intent.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName());
        AppDriver.start(intent);
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        // The extra 2 s gives Main2Activity time to act on the link once its data is ready.
        AppDriver.idle(2000);
        return main;
    }

    static PlaylistFragment findPlaylist(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first through added fragments and their child managers, returning the first
            // PlaylistFragment found; fragments that are not added are skipped along with their
            // children.
            if (f instanceof PlaylistFragment && f.isAdded()) return (PlaylistFragment) f;
            PlaylistFragment child = f.isAdded() ? findPlaylist(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Unlike the paywall test's helper, empty texts are dropped here, so the first entry is
        // the first non-empty label.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void songLinkOpensTheMiniPlayerAtTheSong() throws Exception {
        Main2Activity main = open("https://www.deeplink-host.example/?t=dl&p=mode_screen&a=open&s=mode_screen&tt=song_id&ti=2000002");
        assertEquals("2000002", MySharedPreferences.getMiniPlayerConfig(main).getSongId());
        // startsWith allows further text after the song and artist in the mini player's title.
        assertTrue(texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("River Song • Ana Sample")));
    }

    @Test
    public void playlistLinkOpensThePlaylist() throws Exception {
        Main2Activity main = open("https://www.deeplink-host.example/?t=dl&p=playlist&a=open&s=playlist_dialog&tt=playlist_id&ti=20");
        PlaylistFragment playlist = findPlaylist(main.getSupportFragmentManager());
        assertNotNull(playlist);
        assertEquals("Rock Night", texts(playlist.getView()).get(0));
    }

    @Test
    public void malformedLinkStartsTheAppNormally() throws Exception {
        // The scheme and the ? are missing, so the link has no parsable query, and the app must
        // start as usual.
        Main2Activity main = open("www.deeplink-host.example:t=dl&p=mode_screen&a=open&s=mode_screen&tt=song_id&ti=2000002");
        // null means no song was stored for the mini player.
        assertNull(MySharedPreferences.getMiniPlayerConfig(main));
        assertNull(findPlaylist(main.getSupportFragmentManager()));
    }

    @Test
    public void aLinkWhileTheAppRunsLeavesOneCopyOfEachBanner() throws Exception {
        AppDriver.launch();
        // Banner count from a normal launch, taken before any link arrives.
        int once = bannerRow(AppDriver.waitFor(Main2Activity.class, 60_000));
        // open starts DeepLinkActivity while that Main2Activity is still running, then waits for
        // Main2Activity again.
        Main2Activity main = open("https://www.deeplink-host.example/?t=dl&p=mode_screen&a=open&s=mode_screen&tt=song_id&ti=2000002");
        assertTrue(once > 0);
        // The same count after the link, so handling it did not add the banners a second time.
        assertEquals(once, bannerRow(main));
    }

    /** The number of banners the home's banner row lists. */
    static int bannerRow(Main2Activity main) throws Exception {
        AppDriver.idle(1000);
        // Takes the first shown RecyclerView whose adapter is a BannerRecyclerViewAdapter; get()
        // throws NoSuchElementException if none is shown. getItemCount counts all adapter items,
        // not only the ones on screen.
        return ViewFinder.all(main.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof RecyclerView && v.isShown()).map(v -> ((RecyclerView) v).getAdapter())
                .filter(a -> a instanceof BannerRecyclerViewAdapter).findFirst().get().getItemCount();
    }
}
