/*
 * Checks that the recover-data dialog shows the support email as a tappable span and that tapping
 * it composes a mail carrying the stored user id. The test stores a MeUser and registers a mail
 * activity that accepts mailto SENDTO, so the mail intent has a handler. It then opens the dialog,
 * invokes the first ClickableForegroundColorSpan, and checks both the started intent and the shown
 * flag in preferences.
 */
package com.telrevo.karaoke.recoverdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.widget.TextView;

import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.SettingsActivity;
import com.telrevo.karaoke.songbook.MeUser;
import com.telrevo.karaoke.ui.ClickableForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecoverDataDialogFragmentTest {

    @Test
    public void tappingTheEmailComposesAMailWithTheUserId() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The user id written here is what the mail text must contain later.
        MySharedPreferences.writeMeUserToSharedPreferences(host, new MeUser("user-7", false, "", "", ""));
        // A mail app is installed.
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        // With no activity accepting SENDTO, the default category and a mailto scheme, nothing in
        // the package manager would match the mail intent.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(mailApp, filter);

        RecoverDataUtilities.openRecoverDataDialogFragment(host);
        // The dialog comes through a fragment transaction, so the looper has to run before the
        // fragment can be found by tag.
        ShadowLooper.idleMainLooper();
        RecoverDataDialogFragment dialog = (RecoverDataDialogFragment) host.getSupportFragmentManager().findFragmentByTag(RecoverDataDialogFragment.TAG);
        TextView text = dialog.getView().findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        String email = host.getString(R.string.recover_data_email);
        assertTrue(spanned.toString().contains(email));
        // Invokes the first clickable span's onClick on the text view, the path a tap on the email
        // link takes.
        spanned.getSpans(0, spanned.length(), ClickableForegroundColorSpan.class)[0].onClick(text);

        Intent mail = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(email, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("user-7"));
        // By the end, preferences mark the recover-data dialog as shown.
        assertTrue(MySharedPreferences.isRecoverDataShown(host));
    }
}
