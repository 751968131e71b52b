/*
 * Shows a full-screen prompt sending the user to the app store. The store button calls
 * Utilities.openStore and then dismisses, while the skip text only dismisses. Both paths go
 * through the overridden dismiss, which closes the dialog and then notifies the listener. The
 * constructor's context supplies the bar colours and serves as the Activity for the store call.
 * When the fragment is recreated without it, onCreate dismisses and onCreateView returns the bare
 * layout with no handlers.
 */
package com.telrevo.karaoke.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class RateStoreDialogFragment extends DialogFragment {

    // TAG

    public final static String TAG = "RateStoreDialogFragment";

    // INTERFACES

    public interface RateStoreDialogFragmentListener {
        /**
         * Called after the dialog closes through this class's dismiss(): from the store button,
         * from skip, or from onCreate's close of a recreated instance.
         */
        void onDismiss();
    }

    // MANDATORY PROPERTIES

    private Context context = null;
    /**
     * Null on a recreated instance, so a dismiss there notifies nobody.
     */
    private RateStoreDialogFragmentListener rateStoreDialogFragmentListener = null;

    // CONSTRUCTORS

    public RateStoreDialogFragment() {
    }

    /**
     * Context and listener live only in fields. A fragment recreated through the no-argument
     * constructor has both null, and onCreate closes it.
     */
    public RateStoreDialogFragment(Context context, RateStoreDialogFragmentListener rateStoreDialogFragmentListener) {
        this.context = context;
        this.rateStoreDialogFragmentListener = rateStoreDialogFragmentListener;
    }

    // BASIC

    @Override
    public void dismiss() {
        // The fragment is closed first, so the listener sees it already gone, for example when it
        // goes on to open another dialog.
        super.dismiss();
        if (rateStoreDialogFragmentListener != null) {
            rateStoreDialogFragmentListener.onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (context == null)
            dismiss();
        // This still runs after the early dismiss, so the style call never sees a half-built
        // fragment.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
    }

    // LIFECYCLE

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.rate_store_fragment_dialog, container);
        final Dialog dialog = getDialog();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true for the back key consumes both its down and up events, so back
                // never closes this dialog. Every other key falls through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Only a recreated instance has no context; onCreate has already dismissed it, so window
        // setup and click wiring are skipped.
        if (context == null) {
            return rootView;
        }
        // Touches outside do not cancel it, so the store button, skip or the listener path are the
        // only ways out.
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
        // Transparent status bar over the content, with a dark navigation bar. Clearing the system
        // UI visibility flags drops any light-bar or fullscreen flags left on the decor view.
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
        dialog.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));
        RelativeLayout button = (RelativeLayout) rootView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The stored context is cast to Activity. If it is not one, the cast throws,
                    // dismiss is skipped and the dialog stays open.
                    Utilities.openStore((Activity) contextOf(RateStoreDialogFragment.this));
                    dismiss();
                } catch (Exception _e) {
                }
            }
        });
        TextView skip = (TextView) rootView.findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }

    // ACCESSORS

    public static Context contextOf(RateStoreDialogFragment rateStoreDialogFragment) {
        // Static reader so the anonymous click listener can reach the private context.
        return rateStoreDialogFragment.context;
    }

}
