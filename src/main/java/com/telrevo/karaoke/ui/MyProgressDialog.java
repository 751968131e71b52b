/*
 * Shows a progress overlay as a dialog fragment: either a dimmed full-screen layer, or a box
 * scaled to 65% on a transparent background, with an optional message and an optional cancel
 * button. Every setting comes from the five-argument constructor or the setters and is applied
 * only when onCreateView builds the view; nothing is stored in the fragment arguments. The Back
 * key is consumed and outside taps do not cancel, so it closes through the cancel button, which
 * notifies the listener first, or through a dismiss call from outside.
 */
package com.telrevo.karaoke.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class MyProgressDialog extends DialogFragment {

    public static final String TAG = "MyProgressDialog";

    private MyProgressDialogListener myProgressDialogListener = null;
    private Context context = null;
    private boolean fullScreen = true;
    private boolean withCancel = false;
    private String textString = null;
    private TextView textView = null;
    private TextView cancel = null;
    private RelativeLayout background = null;
    private RelativeLayout backgroundSmall = null;
    private int color = Color.WHITE;

    /**
     * Used when the system re-creates the fragment; leaving context null makes onCreate dismiss
     * and onCreateView return no view.
     */
    public MyProgressDialog() {
        this.context = null;
        this.fullScreen = true;
        this.withCancel = false;
        this.textString = null;
        this.color = Color.WHITE;
        this.myProgressDialogListener = null;
    }

    /**
     * The constructor to use when showing the dialog; the context is needed later to resolve the
     * system bar colors.
     */
    public MyProgressDialog(Context context, boolean fullScreen, String textString, boolean withCancel, MyProgressDialogListener listener) {
        this.context = context;
        this.fullScreen = fullScreen;
        this.textString = textString;
        this.withCancel = withCancel;
        this.myProgressDialogListener = listener;
    }

    /**
     * Static accessor used by the cancel click handler to reach the listener, which may be null.
     */
    public static MyProgressDialogListener getMyProgressDialogListener(MyProgressDialog myProgressDialog) {
        return myProgressDialog.myProgressDialogListener;
    }

    /**
     * Any color other than 8 picks dm_color_dark, so the default Color.WHITE gives the dark bars;
     * only setColor(8) gives color_senary.
     */
    private int getWindowColor() {
        if (color != 8) {
            return R.color.dm_color_dark;
        }
        return R.color.color_senary;
    }

    // Handle Activity -------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (this.context == null)
            dismiss();
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_NoDim);  // Remove title bar
    }

    // Handle View -----------------------------------------------------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_progress_dialog, container);
        Dialog dialog = getDialog();
        // Disable cancel key (return button)
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK);      // Prevent dialog close when Back button is pressed
            }
        });

        // Without a context, the window setup and view binding below are skipped, but the Back key
        // listener above is already in place.
        if (this.context == null) {
            return null;
        }

        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception e) {
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it instead
        // of being consumed by the dialog; the window is then stretched to fill the screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Specify that we will be drawing the system status and navigation bars, so we want a full background
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Set system status and navigation bar to default color
        dialog.getWindow().setStatusBarColor(this.context.getResources().getColor(getWindowColor()));
        // Clears any system UI visibility flags on the dialog's decor view, so the bars show in
        // their default mode with the colors set around this line.
        dialog.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(this.context.getResources().getColor(getWindowColor()));

        // ------------------------------------------------------------------------------

        background = (RelativeLayout) rootView.findViewById(R.id.background);
        // Full-screen mode dims everything with dm_color_dark_75; otherwise the outer layer is
        // transparent and the inner box below carries the visible background.
        background.setBackgroundColor(getResources().getColor(fullScreen ? R.color.dm_color_dark_75 : R.color.transparent));

        backgroundSmall = (RelativeLayout) rootView.findViewById(R.id.backgroundSmall);
        backgroundSmall.setBackgroundResource(fullScreen ? 0 : R.drawable.my_progress_dialog_inner_bg);
        // Scaling changes only how the inner box is drawn, not the space it takes in the layout:
        // 0.65 draws it at 65% of its laid-out size around its pivot.
        backgroundSmall.setScaleX(fullScreen ? 1f : 0.65f);
        backgroundSmall.setScaleY(fullScreen ? 1f : 0.65f);

        textView = (TextView) rootView.findViewById(R.id.textView);
        // INVISIBLE rather than GONE keeps the text's space in the layout when there is no
        // message.
        if (Utilities.isNotEmpty(this.textString)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.textString);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }

        cancel = rootView.findViewById(R.id.cancel);
        if (withCancel) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called before dismissing, and any exception from dismiss is
                    // ignored.
                    if (MyProgressDialog.getMyProgressDialogListener(MyProgressDialog.this) != null) {
                        MyProgressDialog.getMyProgressDialogListener(MyProgressDialog.this).onCancelClicked();
                    }
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            cancel.setVisibility(View.GONE);
        }

        return rootView;
    }

    // Handle setter getter --------------------------------------------------------------------------------------------------------------------------------

    public void setColor(int color) {
        // Read by getWindowColor during onCreateView, so it must be set before showing.
        this.color = color;
    }

    /**
     * Read only in onCreateView, so it has effect only when set before the dialog is shown.
     */
    public void setWithCancel(boolean withCancel) {
        this.withCancel = withCancel;
    }

    // Handle others ---------------------------------------------------------------------------------------------------------------------------------------

    public void show(FragmentManager fragmentManager) {
        // Any exception from showing is swallowed, and the dialog then simply does not appear.
        try {
            show(fragmentManager, TAG);
        } catch (Exception ignored) {
        }
    }

    // Handle Interface ------------------------------------------------------------------------------------------------------------------------------------

    public interface MyProgressDialogListener {
        /**
         * Called when the cancel button is tapped, before the dialog dismisses itself.
         */
        void onCancelClicked();
    }
}
