/*
 * Drives the language picker under Robolectric and then checks the locale that is applied. The
 * second test starts from a stored value instead of the picker. In the first test, the picker's
 * result intent is read back and the chosen language is turned into a locale string. store writes
 * that string under the preference key named by default_language_and_region.
 * MyApplication.setLocale is then expected to set both the JVM default locale and the resources'
 * configuration from it.
 */
package com.telrevo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.telrevo.karaoke.locale.LanguagesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * Writes through the default SharedPreferences with commit, which writes synchronously, so the
     * value is in place before the following setLocale call reads it.
     */
    static void store(String localeAndRegion) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.default_language_and_region), localeAndRegion).commit();
    }

    @Test
    public void chosenLanguageIsReturnedStoredAndApplied() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The picker is started with an empty list of already chosen languages, so no chip is
        // selected before the click.
        Intent start = new Intent(app, LanguageActivity.class).putStringArrayListExtra(app.getString(R.string.language_chosen), new ArrayList<>());
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, start).setup().get();
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition would find no holder for the French chip.
        activity.binding.rvLanguage.measure(0, 0);
        activity.binding.rvLanguage.layout(0, 0, 720, 1280);
        // French is the second chip; then OK.
        activity.binding.rvLanguage.findViewHolderForAdapterPosition(LanguagesManager.FRENCH).itemView.performClick();
        activity.binding.btnOk.performClick();

        // Pressing OK must finish with RESULT_OK, and the result intent must carry the chosen
        // display name as the first list element.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> chosen = shadowOf(activity).getResultIntent().getStringArrayListExtra(app.getString(R.string.language_chosen));
        assertEquals(app.getString(R.string.french), chosen.get(0));

        // The caller stores the choice; the app applies it.
        store(LanguagesManager.getLocaleFromLanguageString(app, chosen.get(0)));
        // setLocale reads the stored value back, so it must run after store.
        app.setLocale();
        assertEquals(Locale.FRANCE, Locale.getDefault());
        assertEquals(Locale.FRANCE, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void unsupportedStoredLanguageFallsBackToTheDeviceLanguage() {
        // The device language is Austrian German and the stored tag "xx-YY" is not a supported
        // language. The expected result, Locale.GERMANY, keeps the device's language but not its
        // region AT.
        Locale.setDefault(new Locale("de", "AT"));
        store("xx-YY");
        ((MyApplication) RuntimeEnvironment.getApplication()).setLocale();
        assertEquals(Locale.GERMANY, Locale.getDefault());
    }
}
