/*
 * Shows a full-screen notice explaining how to recover data by email, with a clickable address
 * that opens an email draft carrying the user's id. The address comes from the stored remote
 * configuration, falling back to a string resource, and the id comes from the stored user. Tapping
 * the address or the "got it" card dismisses the notice, and a flag lets only the first address
 * tap act. Building the view records in preferences that the notice was shown. A recreated
 * instance without context dismisses itself and skips all of this.
 */
package com.telrevo.karaoke.recoverdata;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.remoteconfig.RCLRecoverData;
import com.telrevo.karaoke.songbook.MeUser;
import com.telrevo.karaoke.ui.ClickableForegroundColorSpan;

public class RecoverDataDialogFragment extends DialogFragment {

    // TAG

    public final static String TAG = "RecoverDataDialogFragment";

    // MANDATORY PROPERTIES

    private Context context = null;
    /**
     * Set on the first span tap and never cleared, so repeated taps on the address cannot open
     * several email drafts.
     */
    private boolean spanClicked = false;

    // CONSTRUCTORS

    public RecoverDataDialogFragment() {
    }

    public RecoverDataDialogFragment(Context context) {
        this.context = context;
    }

    // BASIC

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (context == null)
            dismiss();
        setStyle(STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
    }

    // LIFECYCLE

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.recover_data_dialog, container);
        final Dialog dialog = getDialog();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning false leaves every key, back included, to the dialog's default
                // handling, so back cancels this notice.
                return false;
            }
        });
        if (context == null) {
            return rootView;
        }
        // Outside touches do not cancel it; the card, the address or the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception _e) {
        }
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        );
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Both bars use the dark colour, so the full-screen notice blends with them.
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.dm_color_dark));
        dialog.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

        CardView gotItCardView = (CardView) rootView.findViewById(R.id.gotItCardView);
        gotItCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RCLRecoverData rclRecoverData = MySharedPreferences.getConfiguration(context).getRclRecoverData();
        // A missing remote block or an empty address both fall back to the bundled address
        // resource, so the email is never empty.
        final String email = (rclRecoverData == null || !Utilities.isNotEmpty(rclRecoverData.getEmail())) ? context.getString(R.string.recover_data_email) : rclRecoverData.getEmail();
        MeUser meUser = MySharedPreferences.getMeUserFromSharedPreferences(context);
        // Null when there is no stored user or the id is empty. The address still shows, but
        // tapping it only dismisses.
        final String userId = (meUser == null || !Utilities.isNotEmpty(meUser.userId)) ? null : meUser.userId;

        TextView text = (TextView) rootView.findViewById(R.id.text);
        text.setText(RecoverDataUtilities.createRecoverDataText(context, email, new ClickableForegroundColorSpan.OnSpanClickListener() {
            @Override
            public void onSpanClicked(String string, int index) {
                if (isSpanClicked(RecoverDataDialogFragment.this)) {
                    return;
                }
                markSpanClicked(RecoverDataDialogFragment.this);
                // The text built here carries a single span with the email index, so this matches
                // the address tap. The context check covers the instance reaching this after
                // losing it.
                if (index == RecoverDataUtilities.CLICKABLE_SPAN_EMAIL_INDEX && contextOf(RecoverDataDialogFragment.this) != null) {
                    // An email without a user id would be useless for recovery, so it is composed
                    // only when both values are present.
                    if (Utilities.isNotEmpty(email) && Utilities.isNotEmpty(userId)) {
                        RecoverDataUtilities.sendRecoverDataEmail(contextOf(RecoverDataDialogFragment.this), email, userId);
                    }
                    dismiss();
                }
            }
        }));
        // Consume long presses on the text so only the link spans react to touches
        try {
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            // Without a link movement method the text view never forwards taps to its clickable
            // spans. The transparent highlight hides the tint a tapped span would otherwise get.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception _e) {
        }

        // Marked only after the content is built, so a recreated instance that returned early
        // above never records the notice as shown.
        MySharedPreferences.setRecoverDataShown(context);
        return rootView;
    }

    // ACCESSORS

    public static Context contextOf(RecoverDataDialogFragment recoverDataDialogFragment) {
        return recoverDataDialogFragment.context;
    }

    /**
     * Static accessors so the anonymous span listener can read and set the private flag.
     */
    public static boolean isSpanClicked(RecoverDataDialogFragment recoverDataDialogFragment) {
        return recoverDataDialogFragment.spanClicked;
    }

    public static void markSpanClicked(RecoverDataDialogFragment recoverDataDialogFragment) {
        recoverDataDialogFragment.spanClicked = true;
    }

}
