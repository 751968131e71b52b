/*
 * Follows the app's start chain from the splash screen to the home screen, with data coming from
 * AppDriver's server. serveBuildVersions copies the server's startup config into a temporary
 * overlay with new update and force-upgrade build numbers. upgradeDialog then waits for the splash
 * to show the resulting dialog. The @After method removes the overlay, so later tests get the
 * unaltered config again. Other tests cover a splash recreated early, a songbook that cannot be
 * read, and the rotation of both the playlist page and the forced-upgrade dialog.
 */
package com.telrevo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.banners.BannerRecyclerViewAdapter;
import com.telrevo.karaoke.homepage.HomepageFragment;
import com.telrevo.karaoke.songbook.ContentHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @After
    public void serveTheDataAgain() throws Exception {
        // Without this reset, an overlay set by an upgrade test would keep serving altered build
        // numbers to every test that runs after it.
        AppDriver.server().overlayDir = null;
    }

    @Test
    public void splashOpensTheHomeWithTheServersSongbookAndSeeAllListsAPlaylist() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(2000);
        View root = main.getWindow().getDecorView();
        // The home must show tab names, a playlist title, a song and an artist among its shown
        // texts.
        assertTrue(ViewFinder.texts(root).containsAll(List.of("Pop", "Rock", "Top Hits", "Morning Light", "Ana Sample")));
        boolean banners = false;
        for (View v : ViewFinder.all(root)) {
            // A banner row counts only if it is shown, uses BannerRecyclerViewAdapter and has at
            // least one item. Any one such view sets the flag.
            banners |= v.isShown() && v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BannerRecyclerViewAdapter
                    && ((RecyclerView) v).getAdapter().getItemCount() > 0;
        }
        assertTrue("banner row on the home", banners);

        ViewFinder.click(root, "See all");
        AppDriver.idle(500);
        // The playlist page is a child fragment of HomepageFragment, tagged "PlaylistFragment".
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomepageFragment).findFirst().get();
        Fragment playlist = home.getChildFragmentManager().findFragmentByTag("PlaylistFragment");
        assertTrue(ViewFinder.texts(playlist.getView()).containsAll(List.of("Top Hits", "Morning Light", "River Song", "Night Drive")));

        // rotated: the page comes back without its playlist, so it closes to the home
        main = (Main2Activity) AppDriver.recreate();
        AppDriver.idle(1000);
        home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomepageFragment).findFirst().get();
        assertNull(home.getChildFragmentManager().findFragmentByTag("PlaylistFragment"));
        ViewFinder.click(main.getWindow().getDecorView(), "See all");
        AppDriver.idle(500);
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("PlaylistFragment"));
    }

    @Test
    public void aSplashRecreatedBeforeTheAnswersStillOpensTheHome() throws Exception {
        // The server is set up first because this test builds the splash itself instead of calling
        // AppDriver.launch.
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Recreation happens right after setup, before the server's answers arrive.
        // AppDriver.current is set to the new instance so waitFor follows the chain from it.
        AppDriver.current = splash.recreate().get();
        AppDriver.waitFor(Main2Activity.class, 60_000);
    }

    @Test
    public void anUnreadableSongbookIsReportedAsAnError() throws Exception {
        AtomicBoolean error = new AtomicBoolean();
        // The path does not exist, so onError must be called. The loop polls up to 100 times with
        // 50 ms of idling each, about 5 seconds.
        ContentHelper.loadSongbookJson(RuntimeEnvironment.getApplication(), "/no/such/songbook.json", new ContentHelper.SongbookListener() {
            @Override public void onSongbookReady() {}
            @Override public void onError() { error.set(true); }
        });
        for (int i = 0; i < 100 && !error.get(); i++) AppDriver.idle(50);
        assertTrue(error.get());
    }

    @Test
    public void optionalUpgradeAsksAndNotNowGoesOnToTheHome() throws Exception {
        // With an update threshold of 205 and a force threshold of 100, the splash is expected to
        // offer an optional upgrade. The other two tests set both to 205 for a forced one.
        serveBuildVersions(205, 100);
        AppDriver.launch();
        RegularDialogFragment dialog = upgradeDialog();
        assertTrue(ViewFinder.texts(dialog.getView()).contains(RuntimeEnvironment.getApplication().getString(R.string.app_update_title)));
        // buttonCancel is the "not now" choice; after it the chain must go on to Main2Activity
        // within 10 seconds.
        dialog.getView().findViewById(R.id.buttonCancel).performClick();
        AppDriver.waitFor(Main2Activity.class, 10_000);
    }

    @Test
    public void forcedUpgradeOnlyOpensTheStore() throws Exception {
        serveBuildVersions(205, 205);
        AppDriver.launch();
        RegularDialogFragment dialog = upgradeDialog();
        // A forced upgrade hides the cancel button. Its main button opens the app's store page,
        // and the splash stays in front.
        assertFalse(dialog.getView().findViewById(R.id.buttonCancel).isShown());
        dialog.getView().findViewById(R.id.button).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.telrevo.karaoke", store.getDataString());
        AppDriver.idle(1000);
        assertTrue(AppDriver.current instanceof SplashActivity);
    }

    @Test
    public void aForcedUpgradeDialogRotatedComesBackOnceWithItsButton() throws Exception {
        serveBuildVersions(205, 205);
        AppDriver.launch();
        upgradeDialog();
        // Recreating with the dialog open must end with exactly one RegularDialogFragment, and its
        // button must still open the store page.
        AppDriver.recreate();
        RegularDialogFragment dialog = upgradeDialog();
        AppDriver.idle(500);
        // the restored dialog lost its texts and listener and closes; the new splash shows its own
        assertEquals(1, ((AppCompatActivity) AppDriver.current).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegularDialogFragment).count());
        dialog.getView().findViewById(R.id.button).performClick();
        assertEquals("market://details?id=com.telrevo.karaoke", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static void serveBuildVersions(int update, int force) throws Exception {
        File overlay = Files.createTempDirectory("config").toFile();
        File data = new File("stubs/stubserver/data/config/startup.json");
        // The replacement needs the exact text shown here, spacing included. If startup.json does
        // not contain it, the config is served unchanged and no upgrade dialog appears.
        String config = Files.readString(data.toPath()).replace("\"androidminforupdate\": 100, \"androidminforforceupgrade\": 100",
                "\"androidminforupdate\": " + update + ", \"androidminforforceupgrade\": " + force);
        new File(overlay, "config").mkdirs();
        Files.writeString(new File(overlay, "config/startup.json").toPath(), config);
        // The overlay mirrors the server's layout, with config/startup.json. Setting it on the
        // server makes that file be served in place of the original.
        AppDriver.server().overlayDir = overlay;
    }

    private static RegularDialogFragment upgradeDialog() throws Exception {
        // Waits up to 60 seconds of real time. Reaching Main2Activity first fails at once, because
        // the dialog should have stopped the chain.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle(100);
            assertFalse(AppDriver.current instanceof Main2Activity);
            for (Fragment f : ((AppCompatActivity) AppDriver.current).getSupportFragmentManager().getFragments()) {
                // A dialog fragment counts only once its view exists, so the caller can read its
                // texts and press its buttons.
                if (f instanceof RegularDialogFragment && f.getView() != null) return (RegularDialogFragment) f;
            }
        }
        throw new AssertionError("no upgrade dialog");
    }
}
