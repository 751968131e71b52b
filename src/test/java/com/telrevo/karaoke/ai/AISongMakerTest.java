/*
 * Covers the AI song maker from the home screen: its banner, the prompt, the lyrics generated and
 * saved, the coin count, the profile's AI history and finally the recording screen. openMain
 * launches the app, and openMaker finds the banner whose target is "SongMaker" and waits for the
 * maker. Coins are set directly through MySharedPreferences before each flow. The static helpers
 * walk view trees recursively: texts collects visible texts, clickText clicks a text's nearest
 * clickable ancestor, and findBanner and historyList locate specific lists. These helpers are
 * public or package-level.
 */
package com.telrevo.karaoke.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.CameraActivity;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Screenshots;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.banners.BannerRecyclerViewAdapter;
import com.telrevo.karaoke.billing.BillingActivityDynamic;
import com.telrevo.karaoke.modesscreen.ModesScreenActivity;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AISongMakerTest {

    /** From the start: banner, prompt, lyrics shown, saved, listed on the profile, then sung. */
    @Test
    public void promptGivesLyricsThatAreSavedListedAndSung() throws Exception {
        Main2Activity main = openMain();
        // Two coins, so generating once leaves exactly one.
        MySharedPreferences.setAICoins(main, 2);
        AISongMaker maker = openMaker(main);
        ((EditText) maker.findViewById(R.id.songWords)).setText("summer rain on the river");
        // The prompt "summer rain on the river" has 24 characters, so the counter reads "24/"
        // followed by the limit.
        assertEquals("24/" + AIWriteSongFragment.maxChar, ((TextView) maker.findViewById(R.id.charCounter)).getText().toString());
        maker.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(3000);
        shot(maker, "ai-lyrics");

        // Lyrics built from the prompt, shown line by line; one coin spent
        List<String> lines = texts(maker.getWindow().getDecorView(), new ArrayList<>());
        // The prompt comes back split into lines such as "Summer rain on" and "The river", each
        // shown as a separate text.
        assertTrue(lines.toString(), lines.contains("Summer rain on") && lines.contains("The river"));
        assertEquals(1, AICoins.getTotal(maker));
        // Exactly one file is saved under ai_lyrics in the app's files directory, and it holds the
        // original prompt.
        File[] saved = new File(maker.getFilesDir(), "ai_lyrics").listFiles();
        assertEquals(1, saved.length);
        assertTrue(Files.readString(saved[0].toPath()).contains("summer rain on the river"));

        // Listed in the profile's AI history; the row reopens the maker on its lyrics
        main.findViewById(R.id.profile).performClick();
        AppDriver.idle(500);
        // The profile's AI history row starting with "Summer" is clicked, and it must open a new
        // maker instance.
        assertTrue(clickText(historyList(main.getWindow().getDecorView()), "Summer"));
        AppDriver.idle(500);
        AISongMaker reopened = (AISongMaker) AppDriver.current;
        assertTrue(reopened != maker);
        // A maker reopened on saved lyrics offers pick_a_melody instead of generate, and it shows
        // the same lines.
        assertEquals(reopened.getString(R.string.pick_a_melody), ((TextView) reopened.findViewById(R.id.nextButton)).getText().toString());
        assertTrue(texts(reopened.getWindow().getDecorView(), new ArrayList<>()).contains("Summer rain on"));

        // Sing it: search in AI mode -> styles -> recording screen with the lyrics
        reopened.findViewById(R.id.nextButton).performClick();
        SearchActivity search = AppDriver.waitFor(SearchActivity.class, 5000);
        AppDriver.idle(1000);
        clickText(search.getWindow().getDecorView(), "Morning Light");
        ModesScreenActivity modes = AppDriver.waitFor(ModesScreenActivity.class, 5000);
        AppDriver.idle(1000);
        shot(modes, "ai-modes");
        System.out.println(texts(modes.getWindow().getDecorView(), new ArrayList<>()));
        modes.findViewById(R.id.nextButton).performClick();
        CameraActivity camera = AppDriver.waitFor(CameraActivity.class, 5000);
        // The recording screen gets the lyrics through the CameraConfig extra. They must be valid
        // and joined with newlines.
        CameraConfig config = camera.getIntent().getParcelableExtra(Utilities.EXTRA_CAMERA_CONFIG);
        assertTrue(AIConfigExtra.isOK(config.getAIConfigExtra()));
        assertTrue(config.getAIConfigExtra().getLyrics().contains("Summer rain on\nThe river"));
    }

    /** No coins: the paywall; an empty prompt sends nothing; a prompt without words gets the server's refusal. */
    @Test
    public void noCoinsOpensPaywallAndRefusedPromptsCostNothing() throws Exception {
        Main2Activity main = openMain();
        MySharedPreferences.setAICoins(main, 0);
        AISongMaker maker = openMaker(main);
        // With no coins the no-credits layout is visible, and the next button opens
        // BillingActivityDynamic instead of generating.
        assertEquals(View.VISIBLE, maker.findViewById(R.id.noCreditsLayout).getVisibility());
        ((EditText) maker.findViewById(R.id.songWords)).setText("love");
        maker.findViewById(R.id.nextButton).performClick();
        Intent paywall = shadowOf(maker).getNextStartedActivity();
        assertEquals(BillingActivityDynamic.class.getName(), paywall.getComponent().getClassName());

        MySharedPreferences.setAICoins(main, 1);
        ((EditText) maker.findViewById(R.id.songWords)).setText("");
        // An empty prompt disables the button. The click is still forced, and generatingSongLayout
        // must stay INVISIBLE.
        assertFalse(maker.findViewById(R.id.nextButton).isEnabled());
        maker.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(1000);
        assertEquals(View.INVISIBLE, maker.findViewById(R.id.generatingSongLayout).getVisibility());

        ((EditText) maker.findViewById(R.id.songWords)).setText("?!");
        maker.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(2000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage);
        assertEquals("Tell us what your song is about", message.getText().toString());
        assertEquals(1, AICoins.getTotal(maker));
        assertNull(new File(maker.getFilesDir(), "ai_lyrics").list());
        assertEquals(maker.getString(R.string.generate_song), ((TextView) maker.findViewById(R.id.nextButton)).getText().toString());
    }

    /**
     * Waits up to 60 seconds for Main2Activity and then 1.5 seconds more so the home's banners can
     * load.
     */
    public static Main2Activity openMain() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(1500);
        return main;
    }

    static AISongMaker openMaker(Main2Activity main) throws Exception {
        // Returns the banner's background view, which is clicked to open the maker.
        View banner = findBanner(main.getWindow().getDecorView(), "SongMaker");
        assertNotNull("no SongMaker banner", banner);
        banner.performClick();
        AISongMaker maker = AppDriver.waitFor(AISongMaker.class, 5000);
        AppDriver.idle(300);
        return maker;
    }

    static View findBanner(View v, String target) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BannerRecyclerViewAdapter) {
            RecyclerView rv = (RecyclerView) v;
            BannerRecyclerViewAdapter adapter = (BannerRecyclerViewAdapter) rv.getAdapter();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                // Only attached rows are checked. Each row's adapter position gives the banner
                // item, whose target is compared with the one requested.
                if (target.equals(adapter.getItem(rv.getChildAdapterPosition(child)).getTarget())) {
                    return child.findViewById(R.id.background);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findBanner(((ViewGroup) v).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The RecyclerView whose rows are AI lyrics (MultiRecyclerViewAdapter data type 9). */
    static View historyList(View v) {
        // Only a list whose first item has view type 9 matches, so an empty list is never
        // returned.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0 && ((RecyclerView) v).getAdapter().getItemViewType(0) == 9) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = historyList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree. Texts are
        // trimmed, and empty ones are kept.
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Clicks the nearest clickable ancestor of the first TextView showing text. */
    public static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Walks up the parents until a parent that is not a View ends the chain, and clicks
            // the first one with a click listener.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first match in depth-first order wins. The method returns false when no text
                // matches or no ancestor is clickable.
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static void shot(Activity a, String name) throws Exception {
        // Captures the activity's window into target/screens, with the given name plus ".png".
        Screenshots.writePng(Screenshots.capture(a), new File("target/screens/" + name + ".png"));
    }
}
