/*
 * Collects written feedback after a low rating and hands it to an email composer addressed to the
 * support address, with the rating in the subject. The send button starts disabled, and a text
 * watcher switches it on whenever the field is non-empty, through the static updateSendButton
 * helper. Sending and skipping both go through the overridden dismiss, which then tells the
 * listener. The context, rating and listener come only from the three-argument constructor.
 */
package com.telrevo.karaoke.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class RateFeedbackDialogFragment extends DialogFragment {

    public static final String TAG = "RateFeedbackDialogFragment";

    private RelativeLayout send;
    private TextView sendText;
    private EditText text;
    private Context context;
    /**
     * -1 marks that no rating was given; the no-arg constructor keeps this value.
     */
    private float rating = -1;
    private RateFeedbackDialogFragmentListener rateFeedbackDialogFragmentListener;

    /**
     * Alpha of the send button when disabled and when enabled.
     */
    public final static float WITH_ALPHA = 0.3F;
    public final static float NO_ALPHA = 1F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (context == null)
            dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rate_feedback_fragment_dialog, container);
        final Dialog dialog = getDialog();
        // Back presses are consumed, so the back key does not close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Without a context the view is returned unwired, and onCreate has already asked to
        // dismiss. enableSendButton reads the context for its colours, so wiring must stay after
        // this check.
        if (context == null) {
            return rootView;
        }

        dialog.setCanceledOnTouchOutside(false);

        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception ignored) {
        }
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

        text = (EditText) rootView.findViewById(R.id.text);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every edit, so clearing the field disables send again.
                updateSendButton(RateFeedbackDialogFragment.this, Utilities.isNotEmpty(editable.toString()));
            }
        });

        send = (RelativeLayout) rootView.findViewById(R.id.send);
        sendText = (TextView) rootView.findViewById(R.id.sendText);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSend(RateFeedbackDialogFragment.this);
            }
        });
        // Send starts disabled because the field starts empty.
        enableSendButton(false);

        TextView skip = (TextView) rootView.findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return rootView;
    }

    private void enableSendButton(boolean enable) {
        // Does nothing until both views are bound. Disabling removes clickability, tints the
        // background gray with SRC mode, which replaces its colour outright, and fades it to 0.3
        // alpha; the label colour is the same either way.
        if (send != null && sendText != null) {
            send.setClickable(enable);
            send.getBackground().setColorFilter(ContextCompat.getColor(this.context, enable ? R.color.color_senary : R.color.dm_color_gray), PorterDuff.Mode.SRC);
            send.setAlpha(enable ? NO_ALPHA : WITH_ALPHA);
            sendText.setTextColor(ContextCompat.getColor(this.context, R.color.dm_color_light));
        }
    }

    private void onSendClicked() {
        if (context == null || text == null) {
            return;
        }
        String message = text.getText().toString();
        // An empty message sends nothing and keeps the dialog open.
        if (!Utilities.isNotEmpty(message)) {
            return;
        }
        // The rating is truncated into the subject between the two title strings, so 2.5 appears
        // as 2.
        String subject = getString(R.string.rate_us_feedback_email_title_01) + " " + (int) rating + " " + getString(R.string.rate_us_feedback_email_title_02);
        String mail = getString(R.string.support_email);
        Utilities.composeEmail(context.getApplicationContext(), new String[]{mail}, subject, message);
        // Closing here also notifies the listener through the overridden dismiss.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The listener runs after the fragment's own dismissal on every close path that calls this
        // method, including Skip and Send.
        super.dismiss();
        if (this.rateFeedbackDialogFragmentListener != null) {
            this.rateFeedbackDialogFragmentListener.onDismiss();
        }
    }

    public interface RateFeedbackDialogFragmentListener {
        void onDismiss();
    }

    public RateFeedbackDialogFragment() {
        rating = -1;
    }

    /**
     * Only this constructor sets the context and listener; a re-creation by the system goes
     * through the no-arg constructor instead.
     */
    public RateFeedbackDialogFragment(Context context, float rating, RateFeedbackDialogFragmentListener rateFeedbackDialogFragmentListener) {
        this.context = context;
        this.rating = rating;
        this.rateFeedbackDialogFragmentListener = rateFeedbackDialogFragmentListener;
    }

    public static void updateSendButton(RateFeedbackDialogFragment fragment, boolean isNotEmpty) {
        fragment.enableSendButton(isNotEmpty);
    }

    public static void handleSend(RateFeedbackDialogFragment fragment) {
        fragment.onSendClicked();
    }
}
