/*
 * Drives a one-time-code entry screen: the user types a code into an OtpView, and the next button
 * either hands a complete code to the host through VerificationFragmentInterface or, once a
 * 60-second countdown has run out, asks the host for a new code. The host sets the callback with
 * setVerificationFragmentInterface and starts each round with updateUIByConfig, which clears the
 * entry and starts the timer. It reports server work through callServerFunction and a rejected
 * code through confirmAuthFailed. The flags resendCode and confirmAuthFailed carry state between
 * the timer, the OtpView callbacks and the button.
 */
package com.telrevo.karaoke.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.customviews.OtpView;

public class VerificationFragment extends Fragment {
    /**
     * Number of digits OtpView.hasValidOTP must see before the code counts as complete and can be
     * confirmed.
     */
    public static final int OTP_LENGTH = 4;
    public static final int ONE_MIN_IN_MILLIS = 60 * 1000;
    public static final int ONE_SEC_IN_MILLIS = 1000;

    private View lockUIView;
    private VerificationFragmentInterface verificationFragmentInterface;
    private CircularProgressIndicator circularProgressIndicator;
    private RelativeLayout backLayout;
    private TextView title;
    private TextView message;
    private TextView nextButton;
    private TextView nextMessage;
    private OtpView otpView;
    private Context context;
    private FragmentActivity activity;
    /**
     * Stays -1 until updateUIByConfig sets it, and is passed back unchanged in onConfirmAuth and
     * onResendClicked.
     */
    private int config = -1;
    private CountDownTimer countDownTimer;
    /**
     * True from the countdown's onFinish until the next reset; while true the button is labelled
     * resend and a click requests a new code instead of confirming.
     */
    private boolean resendCode = false;

    /**
     * Set by confirmAuthFailed so that the next focus change in the OtpView clears the error,
     * once.
     */
    private boolean confirmAuthFailed = false;

    /**
     * The argument bundle is empty; all setup comes later through setVerificationFragmentInterface
     * and updateUIByConfig.
     */
    public static VerificationFragment newInstance() {
        final VerificationFragment verificationFragment = new VerificationFragment();
        Bundle args = new Bundle();
        verificationFragment.setArguments(args);
        return verificationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_verification, parent, false);
        getArguments();
        context = parent.getContext();
        activity = super.getActivity();
        createUI(context, fragmentView);
        return fragmentView;
    }

    private void createUI(Context context, View fragmentView) {
        backLayout = fragmentView.findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verificationFragmentInterface != null) {
                    verificationFragmentInterface.onBackClicked();
                }
                hideKeyboard(context);
            }
        });

        title = fragmentView.findViewById(R.id.title);
        message = fragmentView.findViewById(R.id.message);
        nextMessage = fragmentView.findViewById(R.id.nextMessage);

        otpView = fragmentView.findViewById(R.id.otpView);
        // Typing and deleting both recompute validity, which restyles the next button and clears
        // any shown message.
        otpView.setOtpComplite(new OtpView.OtpComplite() {
            @Override
            public void onOTPEnter(boolean valid) {
                onOTPChanged();
            }

            @Override
            public void onOTPDelete() {
                onOTPChanged();
            }

            @Override
            public void onFocusChange(int id) {
                // Only the first focus change after a failed confirmation clears the error, and
                // only on the field whose id the OtpView reports.
                if (confirmAuthFailed) {
                    confirmAuthFailed = false;
                    showOTPError(false, id);
                }
            }
        });
        nextButton = fragmentView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnNextButton();
            }
        });

        lockUIView = fragmentView.findViewById(R.id.lockUIView);
        circularProgressIndicator = fragmentView.findViewById(R.id.circularProgressIndicator);
    }

    private String getCountDownTimeView(long millis) {
        // Integer division truncates, so 59,400 ms left shows as "59" and the 60,000 ms start
        // value as "60".
        return String.format(getString(R.string.resend_code_in_60s), String.valueOf(millis / ONE_SEC_IN_MILLIS));
    }

    public VerificationFragment setVerificationFragmentInterface(
            VerificationFragmentInterface verificationFragmentInterface) {
        this.verificationFragmentInterface = verificationFragmentInterface;
        return this;
    }

    /**
     * The fragment must be attached, because reset calls getString. View fields are null-checked,
     * so the title is skipped if the view is not created yet. Case 3 sets the email title and case
     * 4 the phone title; any other value keeps the title but still resets.
     */
    public void updateUIByConfig(int config) {
        this.config = config;
        switch (config) {
            case 3:
                if (title != null) {
                    title.setText(getString(R.string.verify_title_email));
                }
                break;
            case 4:
                if (title != null) {
                    title.setText(getString(R.string.verify_title_phone));
                }
                break;
        }
        reset();
    }

    private void hideKeyboard(Context context) {
        // Any exception here, including one from a missing focused field, is caught and ignored,
        // so the click handlers carry on.
        try {
            if (otpView != null) {
                final View focus = otpView.getCurrentFocusedEditText();
                final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    private void onOTPChanged() {
        final boolean isValid = isCodeValid();
        updateNextButton(isValid);
        clearMessage();
    }

    private boolean isCodeValid() {
        return otpView != null ? otpView.hasValidOTP(OTP_LENGTH) : false;
    }

    private void clearMessage() {
        if (message != null) {
            message.setText("");
        }
    }

    /**
     * Clears the code, restarts the countdown, dims the button and removes the message and field
     * errors; startCountDownTimer already sets resendCode to false, and the later assignment keeps
     * it false.
     */
    private void reset() {
        resetCode();
        startCountDownTimer();
        updateNextButton(false);
        clearMessage();
        resendCode = false;
        confirmAuthFailed = false;
        showOTPError(false, -1);
    }

    private void resetCode() {
        if (otpView != null) {
            otpView.setOTP("");
            otpView.setFocus();
        }
    }

    /**
     * Shows or hides the blocking overlay and the spinner together; true covers the screen during
     * a server call.
     */
    public void callServerFunction(boolean inProgress) {
        lockUI(inProgress);
        showCircularProgressIndicator(inProgress);
    }

    private void lockUI(boolean lock) {
        if (lockUIView != null) {
            lockUIView.setVisibility(lock ? View.VISIBLE : View.GONE);
        }
    }

    private void showCircularProgressIndicator(boolean show) {
        if (circularProgressIndicator != null) {
            circularProgressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public interface VerificationFragmentInterface {
        void onConfirmAuth(int config, String code);

        void onResendClicked(int config);

        void onBackClicked();
    }

    /**
     * Empty values are ignored, so this cannot blank the text; clearMessage does that.
     */
    private void updateMessage(final String value) {
        if (!Utilities.isNotEmpty(value)) {
            return;
        }
        if (message != null) {
            message.setText(value);
        }
    }

    /**
     * Only the look changes: the button stays clickable, and clickOnNextButton rechecks validity.
     * The bright style is used when the code is complete or a resend is pending, so after the
     * countdown ends it stays bright even with no code.
     */
    private void updateNextButton(final boolean enable) {
        if (nextButton != null) {
            if (enable || resendCode) {
                nextButton.setBackgroundResource(R.drawable.rounded_color_white);
                if (context != null) {
                    nextButton.setTextColor(context.getColor(R.color.color_senary));
                }
            } else {
                nextButton.setBackgroundResource(R.drawable.rounded_color_white_25);
                if (context != null) {
                    nextButton.setTextColor(context.getColor(R.color.white_transparent_50));
                }
            }
        }
    }

    private void updateNextButtonText(final String value) {
        if (!Utilities.isNotEmpty(value)) {
            return;
        }
        if (nextButton != null) {
            nextButton.setText(value);
        }
    }

    private void updateNextMessage(final String value) {
        if (!Utilities.isNotEmpty(value)) {
            return;
        }
        if (nextMessage != null) {
            nextMessage.setText(value);
        }
    }

    private void showOTPError(boolean show, int id) {
        if (otpView != null) {
            otpView.showError(show, id);
        }
    }

    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The error stays until the user moves focus in the OtpView, presses next, or a reset runs.
     */
    public void confirmAuthFailed() {
        confirmAuthFailed = true;
        updateMessage(getString(R.string.otp_error_title) + ". " + getString(R.string.otp_error_msg));
        showOTPError(true, -1);
    }

    private void startCountDownTimer() {
        // Cancelling first keeps a single timer running when a reset comes before the previous
        // countdown ends.
        cancelCountDownTimer();

        updateNextMessage(getCountDownTimeView(ONE_MIN_IN_MILLIS));
        updateNextButtonText(getString(R.string.next));
        resendCode = false;

        // Ticks every second for one minute; onTick only refreshes the countdown text.
        countDownTimer = new CountDownTimer(ONE_MIN_IN_MILLIS, ONE_SEC_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateNextMessage(getCountDownTimeView(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // resendCode is set before updateNextButton so the button takes the bright style
                // along with the resend label.
                resendCode = true;
                cancelCountDownTimer();
                updateNextButtonText(getString(R.string.resend));
                updateNextButton(true);
            }
        }.start();
    }

    private void clickOnNextButton() {
        clearMessage();
        showOTPError(false, -1);
        if (resendCode) {
            if (verificationFragmentInterface != null) {
                verificationFragmentInterface.onResendClicked(config);
            }
            // Reset runs right after the callback, so the code is cleared and a fresh 60-second
            // countdown starts without waiting for any response.
            reset();
        } else {
            // With an incomplete code the click only clears the message and errors; nothing is
            // sent.
            if (isCodeValid()) {
                String code = null;
                if (otpView != null) {
                    code = otpView.getOTP();
                }
                if (Utilities.isNotEmpty(code)) {
                    if (verificationFragmentInterface != null) {
                        verificationFragmentInterface.onConfirmAuth(
                                config, code);
                    }
                }
                hideKeyboard(context);
            }
        }
    }
}
