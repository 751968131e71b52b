/*
 * A four-box entry widget for a short code, with one character per EditText. The "from" attribute
 * picks either the registration layout and drawables or the plain ones. init inflates the layout
 * and wires the fields, then styleEditTexts hands over to setEditTextInputStyle, which installs
 * the focus listener and then the text listeners. All of these listeners share
 * mCurrentlyFocusedEditText: the focus listener sets it, and the TextWatcher and delete-key
 * listener read it to move focus right after a character, hide the keyboard at the last box, or
 * step back on delete. Events reach the host through OtpComplite, and getOTP joins the four boxes
 * into one string.
 */
package com.telrevo.karaoke.customviews;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.utils.TextHelper;

import java.util.HashMap;

public class OtpView extends LinearLayout {

    /**
     * Matches the value that isFromRegistration compares "from" against.
     */
    public static final int FROM_REGISTRATION = 1;

    public OtpComplite otpComplite;
    public View.OnFocusChangeListener FirstKeyFocusChangeListener = null;
    /**
     * The current field is written by the focus listener, by the delete-key listener and by
     * setCurrentlyFocusedEditText; it stays null until one of them runs.
     */
    private EditText mOtpOneField, mOtpTwoField, mOtpThreeField, mOtpFourField, mCurrentlyFocusedEditText;
    //Mapping between the current EditText field to its previous EditText field.
    private HashMap<EditText, EditText> mMapCurrentEditTextToPrevEditText = new HashMap<>(3);

    private int from = -1;

    public OtpView(Context context) {
        super(context);
        init(null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * These static accessors take the view explicitly and are what the anonymous listeners below
     * use to reach the private state.
     */
    public static EditText getCurrentlyFocusedEditText(OtpView view) {
        return view.mCurrentlyFocusedEditText;
    }

    public static HashMap<EditText, EditText> getMapCurrentEditTextToPrevEditText(OtpView view) {
        return view.mMapCurrentEditTextToPrevEditText;
    }

    public static EditText getOtpFourField(OtpView view) {
        return view.mOtpFourField;
    }

    public static EditText getOtpOneField(OtpView view) {
        return view.mOtpOneField;
    }

    public static void setCurrentlyFocusedEditText(OtpView view, EditText editText) {
        view.mCurrentlyFocusedEditText = editText;
    }

    public static boolean isViewFromRegistration(OtpView view) {
        return view.isFromRegistration();
    }

    public static void showViewKeyboard(OtpView view, Context context, EditText field) {
        view.showKeyboard(context, field);
    }

    private void init(AttributeSet attrs) {

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OtpView);
        // Read from index 2 of the OtpView styleable, with -1 when unset, before inflating,
        // because the layout choice depends on it.
        from = array.getInt(2, -1);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int otpRes = isFromRegistration() ? R.layout.otp_layout_registration : R.layout.otp_layout;
        inflater.inflate(otpRes, this);

        Typeface typeface = TextHelper.getTypeface(getContext(), 4);

        mOtpOneField = findViewById(R.id.otp_one_edit_text);
        mOtpOneField.setTypeface(typeface);
        // Tags 1 to 4 give each box's position; the focus listener passes them to
        // OtpComplite.onFocusChange, and showError compares them to current_field_index.
        mOtpOneField.setTag(1);

        mOtpTwoField = findViewById(R.id.otp_two_edit_text);
        mOtpTwoField.setTypeface(typeface);
        mOtpTwoField.setTag(2);

        mOtpThreeField = findViewById(R.id.otp_three_edit_text);
        mOtpThreeField.setTypeface(typeface);
        mOtpThreeField.setTag(3);

        mOtpFourField = findViewById(R.id.otp_four_edit_text);
        mOtpFourField.setTypeface(typeface);
        mOtpFourField.setTag(4);

        //Store the mapping between the current field to the previous field for the
        //purpose of changing focus to the previous field whenever the delete button is
        //pressed.
        mMapCurrentEditTextToPrevEditText.put(mOtpTwoField, mOtpOneField);
        // The first box has no entry, so a delete press there never moves focus further back.
        mMapCurrentEditTextToPrevEditText.put(mOtpThreeField, mOtpTwoField);
        mMapCurrentEditTextToPrevEditText.put(mOtpFourField, mOtpThreeField);

        mOtpOneField.setTextIsSelectable(false);
        // Long-pressing the first box pastes: item 0 of the primary clip goes to setOTP, so
        // "12345" fills 1, 2, 3, 4, while an empty clipboard clears all boxes. Returning false
        // leaves the long click unconsumed.
        mOtpOneField.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String pasteData = "";
                if (clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        pasteData = clip.getItemAt(0).getText().toString();
                    }
                    // The text passed on is item 0 coerced to text, whatever its MIME type.
                    pasteData = clip.getItemAt(0).coerceToText(getContext()).toString();
                }

                setOTP(pasteData);
                return false;
            }
        });

        styleEditTexts(array);
        array.recycle();
    }

    private boolean isFromRegistration() {
        return from == 1;
    }

    /**
     * No separators are added and empty boxes add nothing, so boxes "1", "", "3", "4" give "134",
     * which has length 3.
     */
    private String makeOTP() {
        return mOtpOneField.getText().toString()
                + mOtpTwoField.getText().toString()
                + mOtpThreeField.getText().toString()
                + mOtpFourField.getText().toString();
    }

    /***
     * Input type is applied to all the edit text.
     *
     * @param array Attributes set.
     */
    private void setEditTextInputStyle(TypedArray array) {

        // Index 1 of the styleable gives one input type for all four boxes, defaulting to 0.
        int inputType = array.getInt(1, 0);

        mOtpOneField.setInputType(inputType);
        mOtpTwoField.setInputType(inputType);
        mOtpThreeField.setInputType(inputType);
        mOtpFourField.setInputType(inputType);


        //Handle the default edit text string. If not empty, setText to the respective edit
        //text field.
        String editTextVal = array.getString(3);
        // A default string is used only if it has at least four characters, and only its first
        // four are used.
        if (!TextUtils.isEmpty(editTextVal) && editTextVal.length() >= 4) {
            mOtpOneField.setText(String.valueOf(editTextVal.charAt(0)));
            mOtpTwoField.setText(String.valueOf(editTextVal.charAt(1)));
            mOtpThreeField.setText(String.valueOf(editTextVal.charAt(2)));
            mOtpFourField.setText(String.valueOf(editTextVal.charAt(3)));
        }

        // The listeners are attached after the default text is set, so prefilling never triggers
        // focus moves or OtpComplite callbacks.
        setFocusListener();
        setOnTextChangeListener();
    }

    /**
     * Set focus listener for all the edit texfields. Focus listener is used to change the
     * selector drawable for any specific edit text field based upon its current state.
     * Focused or released.
     */
    private void setFocusListener() {

        // The same listener serves all four boxes. It reports the box's tag and records the box as
        // current, on focus loss as well as gain. It also swaps the background between selected
        // and unselected drawables.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (otpComplite != null) otpComplite.onFocusChange(v != null ? (int) v.getTag() : -1);

                OtpView.setCurrentlyFocusedEditText(OtpView.this, (EditText) v);

                //We need to move the cursor to the end each time a new edit text is focused upon.
                OtpView.getCurrentlyFocusedEditText(OtpView.this).setSelection(
                        OtpView.getCurrentlyFocusedEditText(OtpView.this).getText().length());

                boolean from_reg = isViewFromRegistration(OtpView.this);

                if (hasFocus) {
                    OtpView.getCurrentlyFocusedEditText(OtpView.this).setBackground(getResources().getDrawable(from_reg ? R.drawable.reg_otp_edit_text_selected :R.drawable.rounded_gray_primary_border));
                } else {
                    OtpView.getCurrentlyFocusedEditText(OtpView.this).setBackground(getResources().getDrawable(from_reg ? R.drawable.reg_otp_edit_text_unselected :R.drawable.rounded_gray));
                }
            }
        };

        mOtpOneField.setOnFocusChangeListener(listener);
        // It is kept so that setFocus can run it by hand on the first box.
        FirstKeyFocusChangeListener = listener;

        mOtpTwoField.setOnFocusChangeListener(listener);
        mOtpThreeField.setOnFocusChangeListener(listener);
        mOtpFourField.setOnFocusChangeListener(listener);
    }

    /**
     * This TextWatcher is used to shift the focus to next text field once the current text
     * field has been filled.
     */
    private void setOnTextChangeListener() {

        TextWatcher inputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // A box that became empty only raises onOTPDelete; any backward move is
                    // handled by the delete-key listener.
                    if (s.length() == 0) {
                        if (otpComplite != null) otpComplite.onOTPDelete();
                        return;
                    }


                    // Decisions use the focused box, not the edited Editable s. A filled box other
                    // than the fourth moves focus to whatever focusSearch finds to its right, so
                    // the layout order decides the sequence.
                    if (OtpView.getCurrentlyFocusedEditText(OtpView.this).getText().length() >= 1
                            && OtpView.getCurrentlyFocusedEditText(OtpView.this) != OtpView.getOtpFourField(OtpView.this)) {

                        //As we have only 4 edit text fields, we will get an exception if we use
                        //this logic on the last EditText.
                        OtpView.getCurrentlyFocusedEditText(OtpView.this).focusSearch(View.FOCUS_RIGHT).requestFocus();
                        otpComplite.onOTPEnter(false);
                    }
                    else if (OtpView.getCurrentlyFocusedEditText(OtpView.this).getText().length() >= 1) {

                        //If the editText field is the last one then it will be focused until user
                        //types any character in it. Also, after typing keyboard is hidden and no
                        //further operation is performed therein.
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputMethodManager != null) {

                            otpComplite.onOTPEnter(true);
                            OtpView.getCurrentlyFocusedEditText(OtpView.this).
                                    setBackground(getResources().getDrawable(
                                            isViewFromRegistration(OtpView.this) ?
                                                    R.drawable.reg_otp_edit_text_unselected : R.drawable.rounded_gray));
                            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                        }
                    } else {

                        // Reached when text changed in some box while the focused box is empty,
                        // for example when setOTP fills boxes while focus is elsewhere.
                        otpComplite.onOTPEnter(false);
                        //If the edit text field is blank i.e. user has pressed the back
                        //button, and the current field is not the first one, then focus is
                        //shifted to its previous edit text view but only until it is not the
                        //first edit text field.
                        if (OtpView.getCurrentlyFocusedEditText(OtpView.this).getText().toString().length() <= 0
                                && OtpView.getCurrentlyFocusedEditText(OtpView.this).getSelectionStart() <= 0) {
                            // If the cursor is at the start of the empty focused box, focus moves
                            // to the box on its left.
                            OtpView.getCurrentlyFocusedEditText(OtpView.this).focusSearch(View.FOCUS_LEFT).requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mOtpOneField.addTextChangedListener(inputTextWatcher);
        mOtpTwoField.addTextChangedListener(inputTextWatcher);
        mOtpThreeField.addTextChangedListener(inputTextWatcher);
        mOtpFourField.addTextChangedListener(inputTextWatcher);

        View.OnKeyListener key_listener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the DEL key-down is handled: focus jumps to the previous box through the
                // map, keyed by the current box. Returning false lets the key event carry on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        if (OtpView.getMapCurrentEditTextToPrevEditText(OtpView.this).containsKey(OtpView.getCurrentlyFocusedEditText(OtpView.this))) {
                            OtpView.setCurrentlyFocusedEditText(OtpView.this, OtpView.getMapCurrentEditTextToPrevEditText(OtpView.this).
                                    get(OtpView.getCurrentlyFocusedEditText(OtpView.this)));

                            OtpView.getCurrentlyFocusedEditText(OtpView.this).requestFocus();
                        }
                    }
                }
                return false;
            }
        };

        // Only boxes two to four get the listener, which matches the keys of the map.
        mOtpTwoField.setOnKeyListener(key_listener);
        mOtpThreeField.setOnKeyListener(key_listener);
        mOtpFourField.setOnKeyListener(key_listener);
    }

    /***
     * Show the keyboard
     *
     * @param context application context.
     * @param field   edit text field.
     */
    private void showKeyboard(Context context, EditText field) {
        try {
            field.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            // Failing to show the keyboard is ignored.
        }
    }

    /**
     * Style all the Edit text fields.
     *
     * @param array Attribute set.
     */
    private void styleEditTexts(TypedArray array) {

        int textColor = array.getColor(0, Color.BLACK);
        int backgroundColor = array.getColor(4, 0);

        if (array.getColor(4, 0) != 0) {
            mOtpOneField.setBackgroundColor(backgroundColor);
            mOtpTwoField.setBackgroundColor(backgroundColor);
            mOtpThreeField.setBackgroundColor(backgroundColor);
            mOtpFourField.setBackgroundColor(backgroundColor);
        }

        mOtpOneField.setTextColor(textColor);
        mOtpTwoField.setTextColor(textColor);
        mOtpThreeField.setTextColor(textColor);
        mOtpFourField.setTextColor(textColor);

        setEditTextInputStyle(array);
    }

    public void disableKeypad() {
        View.OnTouchListener touch_listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch still reaches the box so focus and cursor change as usual; the
                // keyboard is then hidden and the event is consumed by returning true.
                v.onTouchEvent(event);
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        };
        mOtpOneField.setOnTouchListener(touch_listener);
        mOtpTwoField.setOnTouchListener(touch_listener);
        mOtpThreeField.setOnTouchListener(touch_listener);
        mOtpFourField.setOnTouchListener(touch_listener);
    }

    public void enableKeypad() {
        View.OnTouchListener touch_listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        };
        // The listener that returns false replaces the one set by disableKeypad, so touches again
        // follow the box's normal handling.
        mOtpOneField.setOnTouchListener(touch_listener);
        mOtpTwoField.setOnTouchListener(touch_listener);
        mOtpThreeField.setOnTouchListener(touch_listener);
        mOtpFourField.setOnTouchListener(touch_listener);
    }

    public EditText getCurrentFocusedEditText() {
        return mCurrentlyFocusedEditText;
    }

    public String getOTP() {
        return makeOTP();
    }

    /**
     * Only the length of the joined text is checked, so any box left empty makes a four-box code
     * fail for lenght 4.
     */
    public boolean hasValidOTP(int lenght) {
        String otp = makeOTP();
        Utilities.logCat("hasValidOTP | makeOTP: " + otp + " | length: " + otp.length());
        return otp.length() == lenght;
    }

    /**
     * Rather than waiting for a real focus change, the timer's tick runs the stored focus listener
     * on the first box and requests the keyboard for it. The first box then becomes current and is
     * drawn as selected.
     */
    public void setFocus() {

        if (mOtpOneField != null) {
            Log.d("confirm_log", "mOtpOneField.performClick();");
            new CountDownTimer(150, 150) {

                public void onTick(long millisUntilFinished) {

                    if (FirstKeyFocusChangeListener != null) {
                        FirstKeyFocusChangeListener.onFocusChange(getOtpOneField(OtpView.this), true);
                        showViewKeyboard(OtpView.this, OtpView.this.getContext(), OtpView.getOtpOneField(OtpView.this));
                        Log.d("confirm_log", "mOtpOneField.performClick(); TICK");
                    }
                }

                public void onFinish() {
                }
            }.start();
        } else {
            Log.d("confirm_log", "NOT CALLED: mOtpOneField.performClick();");
        }
    }

    /**
     * An empty string clears every box and a string of four or more characters fills them from its
     * first four, while one to three characters change nothing. Each setText fires the
     * TextWatcher, which can move focus along the way.
     */
    public void setOTP(String OTP) {
        if (OTP.isEmpty()) {
            mOtpOneField.setText("");
            mOtpTwoField.setText("");
            mOtpThreeField.setText("");
            mOtpFourField.setText("");
        } else if (OTP.length() >= 4) {
            mOtpOneField.setText(String.valueOf(OTP.charAt(0)));
            mOtpTwoField.setText(String.valueOf(OTP.charAt(1)));
            mOtpThreeField.setText(String.valueOf(OTP.charAt(2)));
            mOtpFourField.setText(String.valueOf(OTP.charAt(3)));
        }
    }

    public void setOtpComplite(OtpComplite otpComplite) {
        this.otpComplite = otpComplite;
    }

    /**
     * With has_error set, all four boxes get the error drawable. Otherwise only the box whose tag
     * equals current_field_index is drawn selected. The registration drawables are used either
     * way.
     */
    public void showError(boolean has_error, int current_field_index) {
        if (has_error) {
            if (mOtpOneField != null)
                mOtpOneField.setBackground(getResources().getDrawable(R.drawable.reg_otp_edit_text_wrong));
            if (mOtpTwoField != null)
                mOtpTwoField.setBackground(getResources().getDrawable(R.drawable.reg_otp_edit_text_wrong));
            if (mOtpThreeField != null)
                mOtpThreeField.setBackground(getResources().getDrawable(R.drawable.reg_otp_edit_text_wrong));
            if (mOtpFourField != null)
                mOtpFourField.setBackground(getResources().getDrawable(R.drawable.reg_otp_edit_text_wrong));
        } else {
            if (mOtpOneField != null)
                mOtpOneField.setBackground(getResources().getDrawable(current_field_index == 1 ? R.drawable.reg_otp_edit_text_selected : R.drawable.reg_otp_edit_text_unselected));
            if (mOtpTwoField != null)
                mOtpTwoField.setBackground(getResources().getDrawable(current_field_index == 2 ? R.drawable.reg_otp_edit_text_selected : R.drawable.reg_otp_edit_text_unselected));
            if (mOtpThreeField != null)
                mOtpThreeField.setBackground(getResources().getDrawable(current_field_index == 3 ? R.drawable.reg_otp_edit_text_selected : R.drawable.reg_otp_edit_text_unselected));
            if (mOtpFourField != null)
                mOtpFourField.setBackground(getResources().getDrawable(current_field_index == 4 ? R.drawable.reg_otp_edit_text_selected : R.drawable.reg_otp_edit_text_unselected));
        }
    }

    /**
     * Clearing the current box fires the TextWatcher with empty text, which calls onOTPDelete.
     */
    public void simulateDeletePress() {
        mCurrentlyFocusedEditText.setText("");
    }

    /**
     * onOTPEnter(true) is called only when the fourth box is filled, and false on other moves; the
     * two default methods let hosts ignore delete and focus events.
     */
    public interface OtpComplite {
        void onOTPEnter(boolean isAllFilled);

        default void onOTPDelete() {
        }

        default void onFocusChange(int tag) {
        }
    }
}
