/*
 * Runs a three-page sign-up flow on a ViewPager that cannot be swiped: a method-choice page, an
 * email-or-phone entry page and a code-entry page, with a muted looping video playing behind them.
 * The chosen method is kept as an integer code (1 Facebook, 2 Google, 3 email, 4 phone). Once a
 * birthday has been picked, that code either starts a social sign-in, whose token goes to
 * AwsIdentityMananger, or moves to the entry page. An email or phone sign-up that needs a code
 * moves on to the code page, where the entered code is confirmed through the same manager. Each
 * successful path logs analytics and ends in moveToNextScreen, and while a server call runs,
 * serverFunctionCalled makes the back button do nothing.
 */
package com.telrevo.karaoke.registration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.aws.AwsIdentityMananger;
import com.telrevo.karaoke.aws.OnConfirmAuthListner;
import com.telrevo.karaoke.aws.OnInitAuthListner;
import com.telrevo.karaoke.tutorial.TutorialListener;
import com.telrevo.karaoke.tutorial.TutorialUtilities;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.ui.MyProgressDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class RegistrationActivity extends BaseAppCompatActivity {
    /**
     * The TAB_* values are page indexes into the pager; TABS_NUMBER is the upper bound checked in
     * setCustomViewPagerPosition and is also used as the pager's offscreen page limit.
     */
    public static final int TABS_NUMBER = 3;
    public static final int TAB_REGISTRATION = 0;
    public static final int TAB_IDENTIFICATION = 1;
    public static final int TAB_VERIFICATION = 2;

    private AppCompatActivity activity = this;
    private Context context = this;
    private CallbackManager callbackManager;
    private CustomViewPager customViewPager;
    /**
     * Mirrors the pager's current page. Only the page-change listener set in initUI writes it, so
     * setCustomViewPagerPosition depends on that callback to keep it current.
     */
    private int tabPosition = 0;
    private MyProgressDialog myProgressDialog;
    private PlayerView playerView;
    private ExoPlayer player;
    private RegistrationFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * True while an identification or verification request is pending; onBackPressed ignores
     * presses until a callback sets it back to false.
     */
    private boolean serverFunctionCalled = false;
    /**
     * Becomes true once a player has been attached to a view, so later runs of initUI do not call
     * resumePlayerView again.
     */
    private boolean playerViewResumed = false;
    /**
     * Read from the launching intent and passed to the pager adapter; it stays false when the
     * intent carries no extras.
     */
    private boolean canSkip = false;

    private GoogleSignInClient googleSignInClient = null;

    //Handling login flow
    private int config = -1;
    /**
     * The last email or phone number submitted, kept so a resend can repeat the same sign-up;
     * reset() sets both to empty strings when the flow returns to the first page.
     */
    private String phoneNumber = null;
    private String email = null;
    /**
     * Cached after the first pick. reset() does not clear it, so later method choices skip the
     * date picker.
     */
    private DatePickerDate birthday = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Utilities.handleWindow(activity, getWindow(), 8);

        if (getIntent().getExtras() != null) {
            canSkip = getIntent().getBooleanExtra("extraCanSkip", false);
        }

        initUI();
        initGoogle();
        // Facebook setup registers its callback on callbackManager, which onActivityResult needs
        // in order to forward login results.
        initFacebook();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.getInstance().logStartRegisterScreenOpen();
        // Both onStart and onResume call this. The player null check inside makes the second call
        // do nothing when the first has already built a player.
        resumePlayerView();
    }

    @Override
    public void onStart() {
        super.onStart();

        resumePlayerView();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing during a pending request, so the user cannot leave a page whose
        // callback will still update it.
        if (serverFunctionCalled) {
            return;
        }

        if (customViewPager == null) {
            super.onBackPressed();
            finishRegistrationActivity();
            return;
        }

        // On the first page, back closes the activity; on a later page it steps back one page
        // instead. For example, the verification page (2) goes back to identification (1).
        if (tabPosition == TAB_REGISTRATION) {
            super.onBackPressed();
            finishRegistrationActivity();
        } else {
            int position = tabPosition - 1;
            setCustomViewPagerPosition(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11000 is the request code that signInWithGoogle uses to launch the Google account
        // picker. A failed task makes getResult throw, which hides the spinner and shows the
        // generic error dialog.
        if (requestCode == 11000) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount acc = task.getResult(ApiException.class);
                Utilities.logCat("GoogleSignInAccount | account.getId(): " + acc.getId());
                signUpWithGoogle(acc.getIdToken());
            } catch (Exception e) {
                // Google Sign In failed, update UI appropriately
                showMyProgressDialog(false);
                showErrorDialog(null);
            }
        }

        // Every result is passed on here, including Google's, because Facebook's LoginManager
        // delivers its login outcome through this callback manager.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // On API 23 and below the player is released here; on newer versions onStop releases it
        // instead. Either way the player is released in only one of the two callbacks, and
        // resumePlayerView rebuilds it later.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * An empty code is ignored without sending a request. Otherwise the busy state is set, which
     * blocks back and updates the verification page. Either callback clears it first, then reports
     * the failure to the page or finishes registration.
     */
    private void confirmAuth(int config, String confirmCode) {
        if (!Utilities.isNotEmpty(confirmCode)) {
            return;
        }
        verificationCallServerFunction(true);

        AwsIdentityMananger.getInstance().confirmSignIn(confirmCode, new OnConfirmAuthListner() {
            @Override
            public void onConfirmAuthFailed() {
                verificationCallServerFunction(false);
                verificationConfirmAuthFailed();
            }

            @Override
            public void onConfirmAuthSuccess() {
                verificationCallServerFunction(false);
                onVerificationEnds();
            }
        });
    }

    private void finishRegistrationActivity() {
        ActivityCompat.finishAfterTransition(activity);
    }

    /**
     * Logs a base64 SHA digest of each signing certificate of the app package; it is called from
     * initFacebook. A missing package or an unavailable algorithm is only logged.
     */
    private void getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.telrevo.karaoke", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Utilities.logCat(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Utilities.logCat("exception getHashKey name not found: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Utilities.logCat("exception getHashKey no such algorithm: " + e.getMessage());
        }
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        getKeyHash();

        // A successful login that carries an access token passes it to signUpWithFacebook. Cancel
        // hides the spinner that onBirthdayPickerEnded showed, and an error also shows the generic
        // error dialog.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Utilities.logCat("initFacebook | onSuccess");

                if (result != null && result.getAccessToken() != null) {
                    String accessToken = result.getAccessToken().getToken();
                    Utilities.logCat("initFacebook | onSuccess | accessToken");

                    signUpWithFacebook(accessToken);
                }
            }

            @Override
            public void onCancel() {
                Utilities.logCat("initFacebook | onCancel");
                showMyProgressDialog(false);
            }

            @Override
            public void onError(FacebookException error) {
                Utilities.logCat("initFacebook | onError");
                Utilities.logCat(error.toString());

                showMyProgressDialog(false);
                showErrorDialog(null);
            }
        });
    }

    // Builds sign-in options from the defaults, requesting an ID token for the web client id
    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    private void logStartRegisterChooseMethod(String method) {
        EventTracker.getInstance().logStartRegisterChooseMethod(method);
    }

    /**
     * Stops the verification page's countdown before leaving, then opens the main screen and
     * finishes this activity; the skip button also ends up here.
     */
    private void moveToNextScreen() {
        verificationCancelCountDownTimer();

        Utilities.openMain(activity);
        finishRegistrationActivity();
    }

    /**
     * Acts on config. Codes 1 and 2 show the spinner and start Facebook or Google sign-in; codes 3
     * and 4 move to the identification page and tell it which form to show. Any other value, such
     * as the -1 set by reset, does nothing.
     */
    private void onBirthdayPickerEnded() {
        switch (config) {
            case 1:
                showMyProgressDialog(true);
                signInWithFacebook();
                break;

            case 2:
                showMyProgressDialog(true);
                signInWithGoogle();
                break;

            case 3:
            case 4:
                setCustomViewPagerPosition(TAB_IDENTIFICATION);
                identificationUpdateConfig(config);
                break;
        }
    }

    /**
     * A resend repeats the original sign-up with the stored email (3) or phone number (4), which
     * requests a new code; other values are ignored.
     */
    private void onResendClickedLocal(int config) {
        switch (config) {
            case 3:
                signUpWithEmail(email);
                break;

            case 4:
                signUpWithPhone(phoneNumber);
                break;
        }
    }

    private void onVerificationEnds() {
        // A failure to set the analytics user id is swallowed, so the success events and
        // navigation still happen.
        try {
            EventTracker.getInstance().setFirebaseAnalyticsUserId(getApplicationContext());
        } catch (Exception e) {
        }

        EventTracker.getInstance().logStartRegisterSuccess();
        EventTracker.getInstance().logRegistrationSuccess();

        moveToNextScreen();
    }

    private void openBirthdayDatePicker() {
        Utilities.openDatePickerDialog(activity, new DatePickerDialogFragment.DatePickerDialogFragmentListener() {
            @Override
            public void onDateChanged(DatePickerDate date) {
                // A null date leaves birthday unset, so the flow waits until a method is chosen
                // again.
                if (date != null) {
                    birthday = date;
                    onBirthdayPickerEnded();
                }
            }
        });
    }

    /**
     * Called when the pager returns to the first page, so a stale method or contact is not reused;
     * birthday is kept.
     */
    private void reset() {
        resetConfig();
        setPhoneNumber("");
        setEmail("");
    }

    private void resetConfig() {
        config = -1;
    }

    /**
     * An existing player is kept. Otherwise a new one is built. Exceptions are swallowed
     * so background video problems never block registration.
     */
    private void resumePlayerView() {
        try {
            if (player != null) {
                return;
            }
            initPlayer();
            if (playerView != null) {
                playerView.onResume();

                // Set only when a view was found, so a later initUI can try again if the view was
                // missing.
                playerViewResumed = true;
            }
        } catch (Exception e) {
        }
    }

    private void setEmail(String email) {
        this.email = email;
    }

    private void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * A null or empty message falls back to the generic error text.
     */
    private void showErrorDialog(String error) {
        if (activity != null) {
            Utilities.showRegularDialog(activity, getString(R.string.oops), !Utilities.isNotEmpty(error) ? getString(R.string.error_occurred) : error);
        }
    }

    private void showMyProgressDialog(boolean visible) {
        // The dialog is created on first use, even when that first call only hides it, and the
        // same instance is reused afterwards.
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(activity, false, null, false, null);
            myProgressDialog.setColor(8);
        }
        if (visible) {
            myProgressDialog.show(getSupportFragmentManager());
        } else {
            myProgressDialog.dismiss();
        }
    }

    private void showTutorial() {
        // Posting to a Handler delays opening the tutorial until the current message has been
        // handled. Skipping the tutorial runs initUI again, which restores the pager at the
        // current tabPosition.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                TutorialUtilities.openTutorial(activity, new TutorialListener() {
                    @Override
                    public void onSkipClicked() {
                        initUI();
                    }
                });
            }
        });
    }

    private void signInWithFacebook() {
        Utilities.logCat("signInWithFacebook");
        // Only the email read permission is requested. The outcome arrives through
        // onActivityResult and callbackManager, in the callback registered in initFacebook.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    private void signInWithGoogle() {
        Utilities.logCat("signInWithGoogle");
        if (googleSignInClient != null) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // onActivityResult matches the same 11000 code and takes the ID token requested in
            // initGoogle from the result.
            startActivityForResult(signInIntent, 11000);
        }
    }

    /**
     * Takes two listeners: the first reports a failure or a required code, the second a
     * confirmation that completed directly. A required code opens the verification page set up for
     * email (config 3). Every outcome clears the busy state before doing anything else.
     */
    private void signUpWithEmail(String email) {
        if (!Utilities.isNotEmpty(email)) {
            return;
        }
        Utilities.logCat("signUpWithEmail");
        identificationCallServerFunction(true);

        AwsIdentityMananger.getInstance().signUpWithEmail(email, new OnInitAuthListner() {
            @Override
            public void onAuthFailed() {
                Utilities.logCat("signUpWithEmail | onAuthFailed");
                identificationCallServerFunction(false);
                identificationShowErrorMessage();
            }

            @Override
            public void onRequiredConfirmCode() {
                Utilities.logCat("signUpWithEmail | onRequiredConfirmCode");
                identificationCallServerFunction(false);
                setCustomViewPagerPosition(TAB_VERIFICATION);
                verificationUpdateConfig(3);
            }
        }, new OnConfirmAuthListner() {
            @Override
            public void onConfirmAuthFailed() {
                Utilities.logCat("signUpWithEmail | onConfirmAuthFailed");
                identificationCallServerFunction(false);
                showErrorDialog(null);
            }

            @Override
            public void onConfirmAuthSuccess() {
                Utilities.logCat("signUpWithEmail | onConfirmAuthSuccess");
                identificationCallServerFunction(false);
                onVerificationEnds();
            }
        });
    }

    /**
     * Exchanges the token with AwsIdentityMananger under the provider name "facebook"; an empty
     * token only hides the spinner. Success goes straight to onVerificationEnds, without the
     * verification page.
     */
    private void signUpWithFacebook(String accessToken) {
        if (!Utilities.isNotEmpty(accessToken)) {
            showMyProgressDialog(false);
            return;
        }
        Utilities.logCat("signUpWithFacebook | accessToken");

        AwsIdentityMananger.getInstance().signUpWithSocial(accessToken, "facebook", new OnConfirmAuthListner() {
            @Override
            public void onConfirmAuthFailed() {
                Utilities.logCat("signUpWithFacebook | onConfirmAuthFailed");
                showMyProgressDialog(false);
                showErrorDialog(null);
            }

            @Override
            public void onConfirmAuthSuccess() {
                Utilities.logCat("signUpWithFacebook | onConfirmAuthSuccess");
                showMyProgressDialog(false);
                onVerificationEnds();
            }
        });
    }

    /**
     * Works like signUpWithFacebook, but for the Google ID token and the provider name "google".
     */
    private void signUpWithGoogle(String accountIdToken) {
        if (!Utilities.isNotEmpty(accountIdToken)) {
            showMyProgressDialog(false);
            return;
        }
        Utilities.logCat("signUpWithGoogle | accountIdToken");

        AwsIdentityMananger.getInstance().signUpWithSocial(accountIdToken, "google", new OnConfirmAuthListner() {
            @Override
            public void onConfirmAuthFailed() {
                Utilities.logCat("signUpWithGoogle | onConfirmAuthFailed");
                showMyProgressDialog(false);
                showErrorDialog(null);
            }

            @Override
            public void onConfirmAuthSuccess() {
                Utilities.logCat("signUpWithGoogle | onConfirmAuthSuccess");
                showMyProgressDialog(false);
                onVerificationEnds();
            }
        });
    }

    /**
     * Only an init listener is passed here, so the one success path is onRequiredConfirmCode,
     * which opens the verification page with config 4. A failure also logs an invalid-number
     * event.
     */
    private void signUpWithPhone(String phoneNumber) {
        Utilities.logCat("signUpWithPhone");
        if (!Utilities.isNotEmpty(phoneNumber)) {
            return;
        }
        identificationCallServerFunction(true);

        AwsIdentityMananger.getInstance().signUpWithPhone(phoneNumber, new OnInitAuthListner() {
            @Override
            public void onAuthFailed() {
                Utilities.logCat("signUpWithPhone | onAuthFailed");
                identificationCallServerFunction(false);
                identificationShowErrorMessage();
                EventTracker.getInstance().logStartRegisterPhoneInvalidNumber();
            }

            @Override
            public void onRequiredConfirmCode() {
                Utilities.logCat("signUpWithPhone | onRequiredConfirmCode");
                identificationCallServerFunction(false);
                setCustomViewPagerPosition(TAB_VERIFICATION);
                verificationUpdateConfig(4);
                EventTracker.getInstance().logStartRegisterPhoneEnterCodeScreen();
            }
        });
    }

    private void updateConfig(int config) {
        this.config = config;
    }

    /**
     * Example: choosing email and then going back and choosing phone opens the picker only the
     * first time; the second choice goes straight to onBirthdayPickerEnded with config 4.
     */
    private void updateConfigAndOpenBirthdayPicker(int config) {
        updateConfig(config);
        if (birthday == null) {
            openBirthdayDatePicker();
        } else {
            onBirthdayPickerEnded();
        }
    }

    /**
     * serverFunctionCalled is set before the adapter check, so back stays blocked even when no
     * pager exists. Errors from the cast or the page lookup are swallowed.
     */
    public void identificationCallServerFunction(boolean callServerFunction) {
        serverFunctionCalled = callServerFunction;
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            IdentificationFragment fragment = (IdentificationFragment) fragmentPagerAdapter.getItem(TAB_IDENTIFICATION);
            if (fragment != null) {
                fragment.callServerFunction(callServerFunction);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tells the identification page to show its error message; any lookup error is swallowed.
     */
    public void identificationShowErrorMessage() {
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            IdentificationFragment fragment = (IdentificationFragment) fragmentPagerAdapter.getItem(TAB_IDENTIFICATION);
            if (fragment != null) {
                fragment.showErrorMessage(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the method code (3 email, 4 phone) to the identification page so it shows the
     * matching form.
     */
    public void identificationUpdateConfig(int config) {
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            IdentificationFragment fragment = (IdentificationFragment) fragmentPagerAdapter.getItem(TAB_IDENTIFICATION);
            if (fragment != null) {
                fragment.updateUIByConfig(config);
            }
        } catch (Exception e) {
        }
    }

    public void initPlayer() {
        try {
            // Builds a muted player that loops the bundled asset video and starts playing as soon
            // as it is prepared. The view is looked up only once, and any exception is logged
            // rather than thrown.
            player = new ExoPlayer.Builder(context).build();

            player.setVolume(0.0F);
            player.setMediaItem(MediaItem.fromUri(Uri.parse("asset:///registration_video.mp4")));
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
            player.setPlayWhenReady(true);
            player.prepare();

            if (playerView == null) {
                playerView = (PlayerView) findViewById(R.id.playerView);
            }
            playerView.setPlayer(player);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Builds the three page interfaces and a new adapter and attaches them to the pager. It can
     * run more than once, since the tutorial skip calls it, and setCurrentItem(tabPosition) keeps
     * the current page across those runs.
     */
    public void initUI() {
        RegistrationFragment.RegistrationFragmentInterface registrationFragmentInterface = new RegistrationFragment.RegistrationFragmentInterface() {
            @Override
            public void onEmailClicked() {
                updateConfigAndOpenBirthdayPicker(3);
                logStartRegisterChooseMethod("mail");
            }

            @Override
            public void onFacebookClicked() {
                updateConfigAndOpenBirthdayPicker(1);
                logStartRegisterChooseMethod("facebook");
            }

            @Override
            public void onGoogleClicked() {
                updateConfigAndOpenBirthdayPicker(2);
                logStartRegisterChooseMethod("google");
            }

            @Override
            public void onPhoneClicked() {
                updateConfigAndOpenBirthdayPicker(4);
                logStartRegisterChooseMethod("phone");
            }

            @Override
            public void onSkipClicked() {
                moveToNextScreen();
            }
        };

        IdentificationFragment.IdentificationFragmentInterface identificationFragmentInterface = new IdentificationFragment.IdentificationFragmentInterface() {
            @Override
            public void onBackClicked() {
                setCustomViewPagerPosition(TAB_REGISTRATION);
            }

            @Override
            public void onEmailNextClicked(String email) {
                setEmail(email);
                signUpWithEmail(email);
                EventTracker.getInstance().logStartRegisterMailEnter(email);
            }

            @Override
            public void onPhoneNextClicked(String dialCode, int number) {
                // RegistrationUtilities combines the dial code and the number; the result is
                // stored for resend before the request is sent.
                String phoneNumber = RegistrationUtilities.getPhoneNumber(dialCode, number);
                setPhoneNumber(phoneNumber);
                signUpWithPhone(phoneNumber);
                EventTracker.getInstance().logStartRegisterPhoneEnterNumber();
            }
        };

        VerificationFragment.VerificationFragmentInterface verificationFragmentInterface = new VerificationFragment.VerificationFragmentInterface() {
            @Override
            public void onBackClicked() {
                setCustomViewPagerPosition(TAB_IDENTIFICATION);
            }

            @Override
            public void onConfirmAuth(int config, String confirmCode) {
                confirmAuth(config, confirmCode);
                // Config 4 is the phone path, the only one that logs a code-entry analytics event.
                if (config == 4) {
                    EventTracker.getInstance().logStartRegisterPhoneEnterCode();
                }
            }

            @Override
            public void onResendClicked(int config) {
                onResendClickedLocal(config);
            }
        };

        fragmentPagerAdapter = new RegistrationFragmentPagerAdapter(this, canSkip, registrationFragmentInterface, identificationFragmentInterface, verificationFragmentInterface);

        customViewPager = (CustomViewPager) findViewById(R.id.customViewPager);
        customViewPager.setAdapter(fragmentPagerAdapter);
        // With a limit of three on a three-page pager, every page stays created while it is off
        // screen.
        customViewPager.setOffscreenPageLimit(TABS_NUMBER);
        customViewPager.setCurrentItem(tabPosition);
        // Swiping is disabled, so pages change only through setCustomViewPagerPosition.
        customViewPager.setPagingEnabled(false);
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        if (!playerViewResumed) {
            resumePlayerView();
        }
    }

    /**
     * Setting the field to null lets resumePlayerView build a fresh player on the next onStart or
     * onResume.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setCustomViewPagerPosition(int position) {
        // Out-of-range positions and the current page are ignored; tabPosition is updated by the
        // pager's listener, not here. Moving back to the first page also clears config and the
        // stored contacts.
        if (position > -1 && position < TABS_NUMBER) {
            if (customViewPager == null) {
                return;
            }
            if (position == tabPosition) {
                return;
            }

            customViewPager.setCurrentItem(position, true);

            if (position == TAB_REGISTRATION) {
                reset();
            }
        }
    }

    public void verificationCallServerFunction(boolean callServerFunction) {
        // As on the identification side, this flag gates onBackPressed and is set before the
        // adapter check.
        serverFunctionCalled = callServerFunction;
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            VerificationFragment fragment = (VerificationFragment) fragmentPagerAdapter.getItem(TAB_VERIFICATION);
            if (fragment != null) {
                fragment.callServerFunction(callServerFunction);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the verification page's countdown; moveToNextScreen calls this before leaving the
     * activity.
     */
    public void verificationCancelCountDownTimer() {
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            VerificationFragment fragment = (VerificationFragment) fragmentPagerAdapter.getItem(TAB_VERIFICATION);
            if (fragment != null) {
                fragment.cancelCountDownTimer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tells the verification page that the entered code was rejected; any lookup error is
     * swallowed.
     */
    public void verificationConfirmAuthFailed() {
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            VerificationFragment fragment = (VerificationFragment) fragmentPagerAdapter.getItem(TAB_VERIFICATION);
            if (fragment != null) {
                fragment.confirmAuthFailed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the method code (3 email, 4 phone) to the verification page. The page later hands
     * that code back through onConfirmAuth and onResendClicked.
     */
    public void verificationUpdateConfig(int config) {
        if (fragmentPagerAdapter == null) {
            return;
        }
        try {
            VerificationFragment fragment = (VerificationFragment) fragmentPagerAdapter.getItem(TAB_VERIFICATION);
            if (fragment != null) {
                fragment.updateUIByConfig(config);
            }
        } catch (Exception e) {
        }
    }
}
