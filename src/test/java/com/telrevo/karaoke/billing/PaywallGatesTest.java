/*
 * Drives the whole app under Robolectric against a local stub server and checks each purchase
 * gate. While unpaid, the following all land on BillingActivityDynamic: a VIP song tap, the
 * settings subscribe row, a VIP style in the modes screen, the AI song maker without coins, and a
 * custom part in the recording screen. With isSubscribed set to 1, the same steps reach the song
 * or recording screen instead. Helpers idle the main looper and then read AppDriver.current, which
 * the tests also set by hand to mark the activity a step starts from. Two tests restart the server
 * with edited startup config through serveConfig. The @After method puts the unedited server back
 * on the same port and resets isSubscribed, because both are static and outlive a single test.
 */
package com.telrevo.karaoke.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.CameraActivity;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.Screenshots;
import com.telrevo.karaoke.SettingsActivity;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.ai.AISongMaker;
import com.telrevo.karaoke.ai.AIUtilities;
import com.telrevo.karaoke.fenteno.FentenoActivity;
import com.telrevo.karaoke.modesscreen.ModesScreenActivity;
import com.telrevo.karaoke.song.SongUtilities;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The purchase gates from the program's start: closed while unpaid, open once paid (set by the test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaywallGatesTest {

    private static StubServer changed;
    private static StubServer plain;

    @After
    public void unpaid() throws Exception {
        // Runs after every test: paidUserPassesTheGates sets isSubscribed to 1, and this static
        // value would otherwise carry into the next test.
        BillingManager.isSubscribed.set(-1);
        // Only after serveConfig ran: the edited server is stopped and the plain data directory is
        // served again on the port it held.
        if (changed != null) {
            int port = changed.getPort();
            changed.stop();
            plain = StubServer.start(port, new File("stubs/stubserver/data"), Files.createTempDirectory("stubstore").toFile());
            changed = null;
        }
    }

    @Test
    public void gatesOpenThePaywallWhileUnpaid() throws Exception {
        Main2Activity main = start();

        // A VIP song: the paywall with the server's VIP features and the three plans.
        tap(main, "Night Drive");
        Activity paywall = AppDriver.waitFor(BillingActivityDynamic.class, 5000);
        AppDriver.idle(2000);
        Screenshots.capture(paywall); // the first drawing starts the pictures' cross-fade
        AppDriver.idle(400);
        Screenshots.writePng(Screenshots.capture(paywall), new File("target/screens/paywall.png"));
        // The local texts walks the pager's view tree without checking visibility, so feature text
        // on pager children not currently displayed still counts.
        List<String> texts = texts(paywall.findViewById(R.id.viewPager));
        assertTrue(texts.toString(), texts.contains("Full songs") && texts.contains("Save your videos"));
        for (int id : new int[] {R.id.weeklyCardView, R.id.monthlyCardView, R.id.yearlyCardView}) {
            assertTrue(paywall.findViewById(id).isShown());
        }
        // The billing stand-in's plans with the prices of its data; a purchase comes back unpaid.
        assertEquals(View.GONE, paywall.findViewById(R.id.progressLayout).getVisibility());
        String plans = ViewFinder.texts(paywall.findViewById(R.id.buttonsLayout)).toString();
        JSONArray products = new JSONArray(Files.readString(Path.of("stubs/com/android/billingclient/api/products.json")));
        // Each price from products.json must appear somewhere in the joined plan texts; only
        // containment is checked, not which card shows which price.
        for (int i = 0; i < products.length(); i++) {
            assertTrue(plans, plans.contains(products.getJSONObject(i).getString("price")));
        }
        paywall.findViewById(R.id.weeklyCardView).performClick();
        AppDriver.idle(500);
        // One assert covers both outcomes: the paywall is still current, and no purchase was
        // recorded.
        assertTrue(AppDriver.current == paywall && !BillingManager.getInstance().isAlreadyBuy());

        // Settings "subscribe".
        AppDriver.current = main;
        // current was set back to main just above, because the paywall is still recorded as
        // current and this click starts from the home screen.
        main.findViewById(R.id.settings).performClick();
        Activity settings = AppDriver.waitFor(SettingsActivity.class, 3000);
        // The subscribe row shows while unpaid; the paid test expects it GONE and the unsubscribe
        // row VISIBLE.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_subscribe).getVisibility());
        settings.findViewById(R.id.layout_subscribe).performClick();
        AppDriver.waitFor(BillingActivityDynamic.class, 3000);

        // A VIP style in the modes screen: the paywall for the styles topic.
        assertEquals("styles", nextOnRockStyle(main).getIntent().getStringExtra("extraTopic"));

        // AI songs without coins: the paywall (AI).
        MySharedPreferences.setAICoins(main, 0);
        // Coins were set to 0 just before, so the maker's next button has none to use and must
        // route to the paywall.
        AppDriver.current = main;
        AIUtilities.startAISongMaker(main, null);
        AISongMaker maker = AppDriver.waitFor(AISongMaker.class, 3000);
        maker.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(500);
        // The message prints whichever activity was current, so a failure shows where the flow
        // went instead.
        assertTrue(String.valueOf(AppDriver.current), AppDriver.current instanceof BillingActivityDynamic);

        // The mini player's VIP style, then a custom part of a free song in the recording screen.
        assertEquals("styles", miniPlayerSing(main, true).getIntent().getStringExtra("extraTopic"));
        // With vip false, the mini player pages to a style without the crown, so a free style
        // reaches the recording screen and the custom part becomes the gate.
        Activity cam = miniPlayerSing(main, false);
        assertTrue(String.valueOf(cam), cam instanceof CameraActivity);
        // customPartDone returns current after done; while unpaid this must be the paywall,
        // whereas the paid test expects the camera itself.
        assertTrue(String.valueOf(AppDriver.current), customPartDone(cam) instanceof BillingActivityDynamic);
    }

    @Test
    public void paidUserPassesTheGates() throws Exception {
        // Set before start() so the app sees a paid user from launch; the @After resets it.
        BillingManager.isSubscribed.set(1);
        Main2Activity main = start();

        tap(main, "Night Drive");
        AppDriver.idle(1000);
        // For a paid user, the VIP song tap opens no new activity, so current is still main after
        // the wait.
        assertTrue(AppDriver.current == main);

        main.findViewById(R.id.settings).performClick();
        Activity settings = AppDriver.waitFor(SettingsActivity.class, 3000);
        assertEquals(View.GONE, settings.findViewById(R.id.layout_subscribe).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_unsubscribe).getVisibility());

        // Only the simple name of whatever nextOnRockStyle returns is compared: the VIP style
        // leads straight to recording.
        assertEquals("CameraActivity", nextOnRockStyle(main).getClass().getSimpleName());

        // The mini player's VIP style records, and the custom part is applied.
        Activity cam = miniPlayerSing(main, true);
        assertTrue(String.valueOf(cam), cam instanceof CameraActivity);
        // Identity check: done on the custom part keeps the camera as current, so no paywall
        // opened.
        assertTrue(customPartDone(cam) == cam);
        // The custom bullet and the part label confirm the Verse B choice was applied, not just
        // that nothing blocked it.
        assertEquals(View.VISIBLE, cam.findViewById(R.id.trimCustomBullet).getVisibility());
        assertEquals(cam.getString(R.string.custom), ((TextView) cam.findViewById(R.id.text_view_part)).getText().toString());
    }

    @Test
    public void fentenoConfigOpensFentenoPaywall() throws Exception {
        // Arguments come in find/replace pairs; here one startup flag is switched from false to
        // true before the app launches.
        serveConfig("\"purchaselyenabledandroid\": false", "\"purchaselyenabledandroid\": true");
        Main2Activity main = start();
        // Coins are read before the paywall opens, so the later check shows that closing it leaves
        // the count unchanged.
        int coins = MySharedPreferences.getAICoins(main);
        tap(main, "Night Drive");
        FentenoActivity paywall = AppDriver.waitFor(FentenoActivity.class, 5000);
        AppDriver.idle(500);
        // The flag routes the VIP tap to FentenoActivity, whose content is checked through the
        // fragment tagged InAppFragment.
        assertNotNull(paywall.getSupportFragmentManager().findFragmentByTag("InAppFragment"));
        paywall.finish();
        AppDriver.idle(500);
        assertEquals(coins, MySharedPreferences.getAICoins(main));
        assertFalse(BillingManager.getInstance().isAlreadyBuy());
    }

    @Test
    public void rewardedAdWithNoAdLeavesTheGateClosed() throws Exception {
        // Two pairs: one turns ads on, and one marks the styles topic as VIP, so both the ad offer
        // and the gate apply.
        serveConfig("\"admobenabledandroid\": false", "\"admobenabledandroid\": true",
                "\"vipandroidtopicstyles\": 0", "\"vipandroidtopicstyles\": 1");
        Main2Activity main = start();
        String songId = "2000001";
        String styles = VipFeature.VipFeatureTopic.STYLES.code();
        // Precondition for the rest: with the edited config, ads are enabled for the styles topic
        // and this SDK.
        assertTrue(AdsUtilities.isAdsEnabled(main, styles, AdsUtilities.SDK_AD_MOB));

        // The offer the mini player's sing button makes for a VIP style.
        AdsUtilities.openAdsBillingDialogFragment(main, new BillingConfig().setFrom(0).setTopic(styles), AdsUtilities.SDK_AD_MOB, null);
        AppDriver.idle(500);
        // Built after the idle, because the dialog fragment is added by a transaction that commits
        // on the looper.
        AdsBillingDialogHolder dialog = new AdsBillingDialogHolder(main);
        dialog.view(R.id.watchAd).performClick();
        // 1500 ms lets the ad request finish without a fill before the offer is checked.
        AppDriver.idle(1500);
        // No ad filled: the offer shows its choices again and nothing is unlocked.
        assertEquals(View.VISIBLE, dialog.view(R.id.watchAdContent).getVisibility());
        // Still false for song 2000001 under styles: the failed ad did not unlock the style.
        assertFalse(AdsUtilities.canSkipBilling(main, songId, styles, AdsUtilities.SDK_AD_MOB));

        // The other choice falls back to the paywall, carrying the same styles topic.
        dialog.view(R.id.unlockFeatures).performClick();
        assertEquals(styles, AppDriver.waitFor(BillingActivityDynamic.class, 3000).getIntent().getStringExtra("extraTopic"));
    }

    /**
     * Looks up the AdsBillingDialog fragment once and finds its children by id; the constructor
     * throws a NullPointerException if no fragment with that tag is present.
     */
    private static final class AdsBillingDialogHolder {
        final View root;
        AdsBillingDialogHolder(Main2Activity main) {
            root = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AdsBillingDialog")).getView();
        }
        View view(int id) {
            return root.findViewById(id);
        }
    }

    /**
     * Launches the app, waits up to a minute for the home screen, then idles 1.5 s before callers
     * read its views.
     */
    private static Main2Activity start() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60000);
        AppDriver.idle(1500);
        return main;
    }

    /** Opens the modes screen for a free song as search does, picks the VIP style and presses next. */
    private static Activity nextOnRockStyle(Main2Activity main) throws Exception {
        AppDriver.current = main;
        // Calls onSongClick directly with song 2000001 from the app's song map, the way search
        // does; the map must already be filled when main is shown.
        SongUtilities.onSongClick(main, MyApplication.mMapSongIdToSong.get("2000001"), null, null, 1);
        ModesScreenActivity modes = AppDriver.waitFor(ModesScreenActivity.class, 3000);
        AppDriver.idle(500);
        tap(modes, "Rock");
        AppDriver.idle(500);
        modes.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(1000);
        // The next button must have opened some other activity, either the paywall or the camera,
        // which is returned for the caller to inspect.
        assertTrue(AppDriver.current != modes);
        return AppDriver.current;
    }

    /** Plays River Song in the mini player, turns to a style with (or without) the VIP crown and presses sing. */
    private static Activity miniPlayerSing(Main2Activity main, boolean vip) throws Exception {
        AppDriver.current = main;
        tap(main, "River Song");
        AppDriver.idle(2000);
        View mini = main.findViewById(R.id.bottomMiniPlayerLayout);
        ViewPager2 styles = mini.findViewById(R.id.viewPager);
        // Pages forward until the crown's visibility matches vip, with at most three swipes before
        // the assert fails. Example: vip false with the crown shown on pages 0 and 1 takes two
        // swipes (i = 0 and i = 1), then exits at i = 2.
        for (int i = 0; (mini.findViewById(R.id.vip_bottom_mini_player).getVisibility() == View.VISIBLE) != vip; i++) {
            assertTrue(i < 3);
            // Passing false skips the scroll animation, so the 500 ms idle only has to wait for
            // the new page to bind.
            styles.setCurrentItem(styles.getCurrentItem() + 1, false);
            AppDriver.idle(500);
        }
        mini.findViewById(R.id.singLayout).performClick();
        AppDriver.idle(1000);
        return AppDriver.current;
    }

    /** In the recording screen: the custom part, the "Verse B" section, done. */
    private static Activity customPartDone(Activity cam) throws Exception {
        // Waits 4 s for the recording screen to load before its trim button is used.
        AppDriver.idle(4000);
        cam.findViewById(R.id.trimCustomButton).performClick();
        AppDriver.idle(1000);
        // The section picker is the fragment tagged TrimDialogFragment; its view is searched for
        // the Verse B label.
        View trim = ((AppCompatActivity) cam).getSupportFragmentManager().findFragmentByTag("TrimDialogFragment").getView();
        ViewFinder.click(trim, "Verse B");
        AppDriver.idle(300);
        trim.findViewById(R.id.done).performClick();
        AppDriver.idle(1000);
        return AppDriver.current;
    }

    /** The stand-in server, restarted on the same port with its startup config changed. */
    private static void serveConfig(String... replacements) throws Exception {
        // The server to replace: plain once an earlier @After restarted it, otherwise the driver's
        // own.
        StubServer old = plain != null ? plain : AppDriver.server();
        int port = old.getPort();
        old.stop();
        // A temporary data directory mirrors the real one: cdn and pages are symbolic links, and
        // only config/startup.json is a rewritten copy.
        Path data = Files.createTempDirectory("stubdata");
        Path real = new File("stubs/stubserver/data").getAbsoluteFile().toPath();
        for (String dir : new String[] {"cdn", "pages"}) Files.createSymbolicLink(data.resolve(dir), real.resolve(dir));
        String config = Files.readString(real.resolve("config/startup.json"));
        // Pairs are applied in order with String.replace, which changes every occurrence and does
        // nothing when the text is absent; an odd argument count throws
        // ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < replacements.length; i += 2) config = config.replace(replacements[i], replacements[i + 1]);
        Files.createDirectories(data.resolve("config"));
        Files.writeString(data.resolve("config/startup.json"), config);
        // Kept in changed so the @After knows to stop it and restore the plain server.
        changed = StubServer.start(port, data.toFile(), Files.createTempDirectory("stubstore").toFile());
    }

    private static void tap(Activity activity, String text) {
        // Searches the whole window from the decor view, so text inside dialogs of other windows
        // is not found.
        ViewFinder.click(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first, in child order, collecting every TextView's text including empty strings and
     * views that are not shown.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
