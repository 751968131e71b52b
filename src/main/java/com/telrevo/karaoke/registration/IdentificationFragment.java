/*
 * Collects an email address or a phone number during registration, in a mode picked by
 * updateUIByConfig (3 for email, 4 for phone). onCreateView inflates the layout and wires the back
 * button, next button, overlay and spinner through createUI. updateUIByConfig then clears earlier
 * input, binds the chosen section's views from getView() and shows only that section. Text
 * watchers keep the latest input in fields, restyle the next button by validity and hide any
 * error. The next button validates again and either passes the value to the host listener or shows
 * the error. updateUIByConfig must therefore run after the view exists.
 */
package com.telrevo.karaoke.registration;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Locale;

public class IdentificationFragment extends Fragment {

    /**
     * Overlay toggled by lockUI; it stays null until createUI runs, which is why the lock helpers
     * check for null.
     */
    private View lockUIView;
    private Context context;
    private FragmentActivity activity;
    private IdentificationFragmentInterface identificationFragmentInterface;

    private RelativeLayout
            backLayout,
            emailLayout,
            phoneLayout,
            emailEditTextLayout,
            phoneEditTextLayout;

    private TextView
            nextButton,
            phoneMessage,
            emailMessage,
            phoneCountryCode;

    private EditText
            phone,
            email;

    private CircularProgressIndicator circularProgressIndicator;

    // 3: email identification, 4: phone identification
    private int config = -1;

    /**
     * Built on the first initialPhone call; its being non-null also stops the region lookup from
     * running again.
     */
    private PhoneNumberUtil phoneNumberUtil = null;

    /**
     * Stays -1 until initialPhone finds a non-empty network country; it is passed with the phone
     * text both to validation and to onPhoneNextClicked.
     */
    private int countryCode = -1;
    /**
     * Latest text stored by the watchers; clickOnNextButton validates these strings, not the
     * EditText contents.
     */
    private String
            phoneEntered = "",
            emailEntered = "";

    /**
     * Picks the field for the current mode; with config still -1, or any value other than 3 or 4,
     * nothing happens.
     */
    public void hideKeyboard(Context context) {
        switch (config) {
            case 3:
                hideKeyboard(context, email);
                break;
            case 4:
                hideKeyboard(context, phone);
                break;
        }
    }

    public void hideKeyboard(Context context, View view) {
        // Any exception is swallowed, for example the NullPointerException raised when the mode's
        // field has not been bound yet.
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Host callbacks; each call is skipped when no listener was set, and the two next callbacks
     * fire only after validation passes.
     */
    public interface IdentificationFragmentInterface {
        void onBackClicked();

        void onPhoneNextClicked(String phone, int countryCode);

        void onEmailNextClicked(String email);
    }

    private void lockUI(boolean visibility) {
        if (lockUIView != null) {
            lockUIView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void showCircularProgressIndicator(boolean visibility) {
        if (circularProgressIndicator != null) {
            circularProgressIndicator.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public static IdentificationFragment newInstance() {
        IdentificationFragment fragment = new IdentificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One flag drives both the overlay and the spinner, so true shows both while the host waits
     * and false hides both.
     */
    public void callServerFunction(boolean lockUI) {
        lockUI(lockUI);
        showCircularProgressIndicator(lockUI);
    }

    /**
     * The button stays clickable whatever its look, so the stored text is validated again here. On
     * failure the error is shown, and the watcher hides it on the next edit.
     */
    public void clickOnNextButton() {
        switch (config) {
            case 3:
                if (RegistrationUtilities.isValidEmail(this.emailEntered)) {
                    if (identificationFragmentInterface != null)
                        identificationFragmentInterface.onEmailNextClicked(this.emailEntered);
                    hideKeyboard(context);
                } else
                    showErrorMessage(true);
                break;
            case 4:
                if (RegistrationUtilities.isValidPhoneNumber(this.countryCode, this.phoneEntered)) {
                    if (identificationFragmentInterface != null)
                        identificationFragmentInterface.onPhoneNextClicked(this.phoneEntered, countryCode);
                    hideKeyboard(context);
                } else
                    showErrorMessage(true);
                break;
        }
    }

    private void showCountryPicker() {
    }

    /**
     * Clearing a bound EditText can fire its watcher, which rewrites the stored text itself; the
     * direct assignments cover fields whose EditText is not bound yet. updateNextButton(false)
     * then forces the invalid look.
     */
    public void reset() {
        if (phone != null)
            phone.setText("");
        phoneEntered = "";
        if (email != null)
            email.setText("");
        emailEntered = "";

        updateNextButton(false);
    }

    /**
     * Only the active mode's views change: the background drawable is swapped and the message is
     * shown or hidden.
     */
    public void showErrorMessage(boolean show) {
        switch (config) {
            case 3:
                if (emailEditTextLayout != null)
                    emailEditTextLayout.setBackgroundResource(show ? R.drawable.bg_identification_edit_text_error : R.drawable.bg_identification_edit_text);
                if (emailMessage != null)
                    emailMessage.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case 4:
                if (phoneEditTextLayout != null)
                    phoneEditTextLayout.setBackgroundResource(show ? R.drawable.bg_identification_edit_text_error : R.drawable.bg_identification_edit_text);
                if (phoneMessage != null)
                    phoneMessage.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * The label is replaced only when the helper returns non-empty text, so a code it cannot show
     * leaves the previous label in place.
     */
    public void updateCountryCode(int countryCode) {
        String countryCodeView = RegistrationUtilities.getCountryCodeView(countryCode);
        if (phoneCountryCode != null && Utilities.isNotEmpty(countryCodeView))
            phoneCountryCode.setText(countryCodeView);
    }

    /**
     * Binds the views shared by both modes; until this runs nextButton is null and
     * updateNextButton does nothing.
     */
    public void createUI(Context context, View view) {
        backLayout = view.findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identificationFragmentInterface != null)
                    identificationFragmentInterface.onBackClicked();
                // The host is notified first, then the keyboard of the current mode's field is
                // hidden.
                hideKeyboard(context);
            }
        });

        nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnNextButton();
            }
        });

        lockUIView = view.findViewById(R.id.lockUIView);

        // init progress bar
        circularProgressIndicator = view.findViewById(R.id.circularProgressIndicator);
    }

    /**
     * A null view falls back to getView(), which is null before onCreateView returns. Each call
     * attaches one more watcher to the same field.
     */
    public void createEmailUI(Context context, View view) {
        if (view == null)
            view = getView();
        emailLayout = view.findViewById(R.id.emailLayout);
        emailEditTextLayout = view.findViewById(R.id.emailEditTextLayout);
        emailMessage = view.findViewById(R.id.emailMessage);
        email = view.findViewById(R.id.email);

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The input is stored before validating, so clickOnNextButton later sees the same
                // text that decided the button's look.
                emailEntered = editable.toString();
                boolean isValidEmail = RegistrationUtilities.isValidEmail(emailEntered);
                updateNextButton(isValidEmail);
                showErrorMessage(false);
            }
        });
    }

    /**
     * Same binding as the email section, plus a tap handler on the country label. It ends by
     * looking up the default country code.
     */
    public void createPhoneUI(Context context, View view) {
        if (view == null)
            view = getView();
        phoneLayout = view.findViewById(R.id.phoneLayout);
        phoneCountryCode = view.findViewById(R.id.phoneCountryCode);
        phoneCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountryPicker();
            }
        });
        phoneMessage = view.findViewById(R.id.phoneMessage);
        phoneEditTextLayout = view.findViewById(R.id.phoneEditTextLayout);
        phone = view.findViewById(R.id.phone);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneEntered = editable.toString();
                // If no network country was found, countryCode is still -1 here.
                boolean isValidPhoneNumber = RegistrationUtilities.isValidPhoneNumber(countryCode, phoneEntered);
                updateNextButton(isValidPhoneNumber);
                showErrorMessage(false);
            }
        });
        initialPhone(context);
    }

    /**
     * The region comes from the network country ISO in upper case. For example, "de" becomes "DE",
     * which libphonenumber maps to 49. The lookup runs only on the first call because of the null
     * check, so if the ISO is empty then, countryCode stays -1.
     */
    public void initialPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String networkCountryISO = tm.getNetworkCountryIso();

            // create the phoneNumberUtil
            if (phoneNumberUtil == null) {
                phoneNumberUtil = PhoneNumberUtil.createInstance(context);
                if (Utilities.isNotEmpty(networkCountryISO)) {
                    String regionCode = networkCountryISO.toUpperCase(Locale.ROOT);
                    // libphonenumber returns 0 for a region it does not know.
                    int countryCode = phoneNumberUtil.getCountryCodeForRegion(regionCode);
                    this.countryCode = countryCode;
                    updateCountryCode(countryCode);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_identification, container, false);

        getArguments();

        this.context = container.getContext();
        this.activity = getActivity();

        createUI(this.context, view);

        return view;
    }

    /**
     * Returns this so it can be chained, for example after newInstance().
     */
    public IdentificationFragment setIdentificationFragmentInterface(IdentificationFragmentInterface identificationFragmentInterface) {
        this.identificationFragmentInterface = identificationFragmentInterface;
        return this;
    }

    /**
     * Only the look changes, never enabled state. The text colours are skipped while context is
     * null, which is the case before onCreateView.
     */
    public void updateNextButton(boolean isValid) {
        if (nextButton != null) {
            if (isValid) {
                nextButton.setBackgroundResource(R.drawable.rounded_color_white);
                if (context != null)
                    nextButton.setTextColor(context.getColor(R.color.color_senary));
            } else {
                nextButton.setBackgroundResource(R.drawable.rounded_color_white_25);
                if (context != null)
                    nextButton.setTextColor(context.getColor(R.color.white_transparent_50));
            }
        }
    }

    /**
     * The mode is stored before reset so that watchers fired while the fields are cleared show or
     * hide the error for the new mode. Values other than 3 or 4 still clear the input but leave
     * both sections' visibility as it was.
     */
    public void updateUIByConfig(int config) {
        this.config = config;
        reset();
        switch (config) {
            case 4:
                createPhoneUI(context, null);
                if (phoneLayout != null)
                    phoneLayout.setVisibility(View.VISIBLE);
                if (emailLayout != null)
                    emailLayout.setVisibility(View.GONE);
                break;
            case 3:
                createEmailUI(context, null);
                if (phoneLayout != null)
                    phoneLayout.setVisibility(View.GONE);
                if (emailLayout != null)
                    emailLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
