/*
 * Exercises the registration flow, from choosing a sign-in method through birthday, identification
 * and one-time code, along with the third-party sign-in failures and the tutorial skip. setUp
 * gives the package a signing certificate, starts the screen through AppDriver and sets the
 * network country to the US. Each sign-up test picks a method on RegistrationFragment, which opens
 * a birthday picker, and pickBirthday fills it in and confirms it. The pager then moves to
 * identification (page 1) and then to verification (page 2). Helpers find fragments by class, read
 * the pager's page, type keys into the focused box and hand a finished SDK activity's result back.
 */
package com.telrevo.karaoke.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.tutorial.TutorialUtilities;
import com.telrevo.karaoke.ui.MyProgressDialog;
import com.telrevo.karaoke.utils.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TreeMap;

/** RegistrationActivity started as Android starts it from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    /**
     * The Robolectric application, used for string resources, preferences and intents.
     */
    private Application app;
    /**
     * Reassigned whenever a test recreates or restarts the screen, so the helpers always act on
     * the latest instance.
     */
    private RegistrationActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // An installed app always has a signing certificate (getKeyHash reads it)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1})};
        // Started through AppDriver so that AppDriver.current tracks this screen and the screens
        // it opens.
        activity = (RegistrationActivity) AppDriver.start(new Intent(app, RegistrationActivity.class));
        // The "us" network country is what makes the phone test expect +1 as the country code.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        AppDriver.idle(200);
    }

    @Test
    public void phoneSignUpWithOneTimeCode() throws Exception {
        // 2000 is an adult birth year, so the picker accepts it and the pager moves on.
        chooseMethod(R.id.phoneLayout, 2000);
        View identification = fragment(IdentificationFragment.class).getView();
        // Page 0 is the method choice, page 1 identification and page 2 verification.
        assertEquals(1, page());
        assertEquals("+1", text(identification, R.id.phoneCountryCode));

        ((EditText) identification.findViewById(R.id.phone)).setText("2025550123");
        identification.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(1500);
        assertEquals(2, page());
        View verification = fragment(VerificationFragment.class).getView();
        assertEquals(app.getString(R.string.verify_title_phone), text(verification, R.id.title));

        // typed box by box: OtpView moves the focus on after each digit and back on delete
        type("0000");
        // 0000 is a wrong code: the screen must show the OTP error, stay on this activity and
        // leave the id token preference empty.
        verification.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(1000);
        assertTrue(text(verification, R.id.message).startsWith(app.getString(R.string.otp_error_title)));
        assertTrue(AppDriver.current == activity);
        assertEquals("", DataUtils.getPreference("aws_id_token", ""));

        // Four deletes walk back through the boxes, clearing each digit, before the accepted code
        // is typed.
        type("\b\b\b\b" + AmazonCognitoIdentityProviderClient.CODE);
        TreeMap<Integer, CharSequence> boxes = new TreeMap<>();
        // Boxes are keyed by their x position, so the TreeMap lists them left to right whatever
        // their child order.
        for (View box : ViewFinder.all(verification.findViewById(R.id.otpView))) {
            if (box instanceof EditText) boxes.put((int) box.getX(), ((EditText) box).getText());
        }
        assertEquals("one digit a box, left to right", "[1, 2, 3, 4]", boxes.values().toString());
        verification.findViewById(R.id.nextButton).performClick();
        // An accepted code opens the main screen and finishes registration, and by then the id and
        // refresh tokens and the username are stored.
        AppDriver.waitFor(Main2Activity.class, 10000);
        assertTrue(activity.isFinishing());
        assertFalse(DataUtils.getPreference("aws_id_token", "").isEmpty());
        assertFalse(DataUtils.getPreference("aws_refresh_token", "").isEmpty());
        // The stored Cognito username must equal that of the MeUser saved in shared preferences.
        assertEquals(MySharedPreferences.getMeUserFromSharedPreferences(app).username, DataUtils.getPreference("aws_username", ""));
    }

    @Test
    public void underageBirthdayAndInvalidPhoneAreRefused() throws Exception {
        // Opens the picker directly instead of through chooseMethod, so the dialog can be
        // inspected after an underage date.
        fragment(RegistrationFragment.class).getView().findViewById(R.id.phoneLayout).performClick();
        AppDriver.idle(200);
        // A birthday 5 years before the current year is refused: the picker shows birthday_error
        // and the pager stays on page 0.
        DialogFragment picker = pickBirthday(Calendar.getInstance().get(Calendar.YEAR) - 5);
        assertEquals(View.VISIBLE, picker.getDialog().findViewById(R.id.error).getVisibility());
        assertEquals(app.getString(R.string.birthday_error), text(picker.getDialog().getWindow().getDecorView(), R.id.error));
        assertEquals(0, page());

        pickBirthday(2000);
        View identification = fragment(IdentificationFragment.class).getView();
        ((EditText) identification.findViewById(R.id.phone)).setText("12");
        // A two-digit number is refused: the phone message shows phone_error, the email layout
        // stays gone and the pager stays on page 1.
        identification.findViewById(R.id.nextButton).performClick();
        AppDriver.idle(500);
        assertEquals(View.VISIBLE, identification.findViewById(R.id.phoneMessage).getVisibility());
        assertEquals(app.getString(R.string.phone_error), text(identification, R.id.phoneMessage));
        assertEquals(View.GONE, identification.findViewById(R.id.emailLayout).getVisibility());
        assertEquals(1, page());
    }

    @Test
    public void aBirthdayPickerRotatedAwayCanBeOpenedAgain() throws Exception {
        fragment(RegistrationFragment.class).getView().findViewById(R.id.phoneLayout).performClick();
        AppDriver.idle(200);
        // Recreation stands for a configuration change such as rotation, and activity is
        // reassigned because the old instance is gone.
        activity = (RegistrationActivity) AppDriver.recreate();
        AppDriver.idle(200);
        // restored without its listener, the picker closes instead of coming back empty
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialogFragment"));
        // Tapping phone again must open a new picker that still works, which page 1 afterwards
        // confirms.
        fragment(RegistrationFragment.class).getView().findViewById(R.id.phoneLayout).performClick();
        AppDriver.idle(200);
        pickBirthday(2000);
        assertEquals(1, page());
    }

    @Test
    public void googleAndFacebookFailuresCloseTheProgress() throws Exception {
        // The sign-in activity started for Google runs under AppDriver, and returnResult later
        // replays its result.
        chooseMethod(R.id.googleLayout, 2000);
        // the sign-in hub finds no Play services and returns its failure, as Android hands it back
        returnResult();
        // After the failure the progress fragment is gone and an error dialog is showing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MyProgressDialog.TAG));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().dismiss();
        // A new registration screen is started for the Facebook attempt after the Google error
        // dialog is dismissed.
        activity = (RegistrationActivity) AppDriver.start(new Intent(app, RegistrationActivity.class));
        chooseMethod(R.id.facebookLayout, 2000);
        returnResult();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MyProgressDialog.TAG));
        // No dialog is left showing after this failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tutorialSkipMarksOnboardingShown() throws Exception {
        // A one-element array lets the lambda record that the skip callback ran.
        boolean[] skipped = {false};
        TutorialUtilities.openTutorial(activity, () -> skipped[0] = true);
        AppDriver.idle(300);
        DialogFragment tutorial = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");
        assertEquals(app.getString(R.string.tutorial_01_title), text(tutorial.getView(), R.id.title));

        // Skip must both run the callback and mark tutorial onboarding as shown.
        tutorial.getView().findViewById(R.id.skip).performClick();
        AppDriver.idle(300);
        assertTrue(skipped[0]);
        assertTrue(MySharedPreferences.isTutorialOnboardingShown(app));
    }

    /**
     * Opens the picker for one method and confirms a birth year; an adult year advances the pager,
     * while an underage one leaves it on page 0.
     */
    private void chooseMethod(int layout, int birthYear) throws Exception {
        fragment(RegistrationFragment.class).getView().findViewById(layout).performClick();
        AppDriver.idle(200);
        pickBirthday(birthYear);
    }

    /**
     * The picker must already be showing: findFragmentByTag returns null otherwise, and getDialog
     * then throws. Month 0 is January, so the date set is 1 January of the given year. The picker
     * is returned so callers can check its error view.
     */
    private DialogFragment pickBirthday(int year) throws Exception {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialogFragment");
        ((DatePicker) picker.getDialog().findViewById(R.id.datePicker)).updateDate(year, 0, 1);
        picker.getDialog().findViewById(R.id.nextButton).performClick();
        AppDriver.idle(500);
        return picker;
    }

    /** Hands the result of the SDK's sign-in activity (AppDriver started it) back, as Android does. */
    private void returnResult() throws Exception {
        // Waits for the SDK activity, which must have finished by then or the assertion fails.
        AppDriver.idle(1000);
        assertTrue(AppDriver.current.isFinishing());
        ShadowActivity sdk = shadowOf(AppDriver.current);
        // Robolectric does not deliver a finished activity's result to its caller, so the result
        // is replayed by hand against the SDK activity's own start intent.
        shadowOf(activity).receiveResult(AppDriver.current.getIntent(), sdk.getResultCode(), sdk.getResultIntent());
        // Points AppDriver back at the registration screen so later waits and checks act on it.
        AppDriver.current = activity;
        AppDriver.idle(300);
    }

    /** Presses a key for each character ('\b' is delete) in the focused box, as a keyboard does. */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Digits map to KEYCODE_0 plus their value, so '7' gives KEYCODE_7; only digits and
            // '\b' are expected.
            int code = c == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + c - '0';
            // Down and up are sent through the activity, so they reach whichever view has focus,
            // as OtpView's focus moves need.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first match wins; only fragments in the activity's own manager are searched, not
            // child fragments.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private int page() {
        // Current page of the registration pager.
        return ((ViewPager) activity.findViewById(R.id.customViewPager)).getCurrentItem();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
