/*
 * Checks the settings screen reached from Main2Activity after a full launch. The click helper taps
 * a row and returns the next activity intent Robolectric recorded, or null if none started. The
 * first test checks the version line, each link row's target, the share chooser, the subscribe and
 * unsubscribe rows for an unpaid user, and the result sent back on Back. The second builds the
 * screen on its own and taps the bottom layout up to the reveal limit.
 */
package com.telrevo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what this click
     * started.
     */
    static Intent click(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void linksFireTheirIntentsAndSubscribeOpensThePaywall() throws Exception {
        // The whole app starts from its launcher entry; Main2Activity can take up to 60 seconds to
        // appear.
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        AppDriver.idle(1000);
        main.findViewById(R.id.settings).performClick();
        SettingsActivity settings = AppDriver.waitFor(SettingsActivity.class, 5_000);

        // The version line is the version string followed by the version name and, in parentheses,
        // the build number.
        assertEquals(settings.getString(R.string.version) + " 5.7.5 (205)", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        Intent privacy = click(settings, R.id.layout_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.privacy_policy_pdf), privacy.getDataString());
        // Each link row starts a view intent whose data string is the matching URL resource:
        // terms, then the three social links.
        assertEquals(settings.getString(R.string.terms_of_use_pdf), click(settings, R.id.layout_terms_of_use).getDataString());
        assertEquals(settings.getString(R.string.mixit_tiktok_url), click(settings, R.id.layout_tiktok).getDataString());
        assertEquals(settings.getString(R.string.mixit_instagram_url), click(settings, R.id.layout_instagram).getDataString());
        assertEquals(settings.getString(R.string.mixit_facebook_url), click(settings, R.id.layout_facebook).getDataString());
        // The share row starts a chooser, and the actual share intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent share = click(settings, R.id.layout_share_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT));

        // Unpaid: the subscribe row shows and opens the paywall.
        assertTrue(settings.layoutSubscribe.isShown());
        assertFalse(settings.layoutUnsubscribe.isShown());
        Intent paywall = click(settings, R.id.layout_subscribe);
        // The paywall class is matched by a part of its name, and either of two names is accepted.
        assertTrue(paywall.getComponent().getClassName().contains("billing") || paywall.getComponent().getClassName().contains("fenteno"));

        // Back returns to Main2Activity with action -1.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(-1, shadowOf(settings).getResultIntent().getIntExtra("extraAction", 0));
    }

    @Test
    public void pseudoIdIsCopiedOnTheFifteenthTap() {
        // Built directly, without the app's start chain, because only the tap counter and the
        // clipboard are under test.
        SettingsActivity settings = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MySharedPreferences.setUserPseudoId(settings, "pseudo-42");
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The loop makes MAX_CLICKS_FOR_REVEAL_DATA − 1 taps (14 when the limit is 15), so nothing
        // may be copied yet. The next tap reaches the limit and copies the pseudo ID.
        for (int i = 1; i < SettingsActivity.MAX_CLICKS_FOR_REVEAL_DATA; i++) settings.findViewById(R.id.bottomLayout).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        settings.findViewById(R.id.bottomLayout).performClick();
        assertEquals("pseudo-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
