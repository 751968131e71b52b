/*
 * Shows a full-screen star-rating prompt that routes the user by score. A submit of 4 or more asks
 * the listener to open the store dialog, and anything lower asks for the feedback dialog with the
 * chosen rating. Either way the stored RateConfig is marked as rated before the prompt closes. The
 * anonymous view listeners store the rating and trigger submit through the static helpers
 * updateRating and handleSubmit, while the context and listener arrive only through the
 * two-argument constructor.
 */
package com.telrevo.karaoke.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;

public class RateDialogFragment extends DialogFragment {

    public static final String TAG = "RateDialogFragment";

    private RatingBar ratingBar;
    /**
     * The bar opens at this value, so submitting without touching it routes to the store dialog.
     */
    private float rating = 4;
    private Context context;

    public RateDialogFragment() {
        this.rateDialogFragmentListener = null;
    }

    private RateDialogFragmentListener rateDialogFragmentListener;

    public RateDialogFragment(Context context, RateDialogFragmentListener rateDialogFragmentListener) {
        this.context = context;
        this.rateDialogFragmentListener = rateDialogFragmentListener;
    }

    public interface RateDialogFragmentListener {
        void openRateFeedbackDialogFragment(float rating);

        void openRateStoreDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the listener is gone, so the
        // prompt closes instead of coming back with dead buttons.
        if (context == null)
            dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rate_fragment_dialog, container);
        final Dialog dialog = getDialog();
        // Back presses are consumed, so the back key does not close the prompt.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Without a context the layout is returned unwired; onCreate has already requested
        // dismissal in that case.
        if (context == null) {
            return rootView;
        }

        dialog.setCanceledOnTouchOutside(false);

        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception ignored) {
        }
        // NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind it,
        // while the match-parent layout stretches the window over the screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float fRating, boolean fromUser) {
                if (fromUser) {
                    // A user drag to zero snaps back to one, so ratings set by the user are at
                    // least 1: 0 becomes 1, and 2.5 stays 2.5.
                    if (fRating < 1) { // keep the bar at least at 1
                        ratingBar.setRating(1);
                        updateRating(RateDialogFragment.this, 1);
                    } else {
                        updateRating(RateDialogFragment.this, fRating);
                    }
                }
            }
        });
        TextView notNow = (TextView) rootView.findViewById(R.id.notNow);
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView submit = (TextView) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmit(RateDialogFragment.this);
            }
        });
        return rootView;
    }

    private void onSubmitClicked() {
        if (rating == -1) {
            return;
        }
        try {
            // Threshold example: 4.0 or 4.5 opens the store dialog, while 3.5 opens feedback with
            // 3.5.
            if (rating >= 4) {
                if (rateDialogFragmentListener != null) {
                    rateDialogFragmentListener.openRateStoreDialogFragment();
                }
            } else {
                if (rateDialogFragmentListener != null) {
                    rateDialogFragmentListener.openRateFeedbackDialogFragment(rating);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // Runs whichever dialog was requested. If reading or saving the config throws, the
            // flag is not stored, but the prompt still closes.
            RateConfig rateConfig = MySharedPreferences.getRateConfig(context);
            rateConfig.setUserAlreadyRated(true);
            MySharedPreferences.setRateConfig(context, rateConfig);
        } catch (Exception ignored) {
        }

        dismiss();
    }

    /**
     * Static entry points used by the view listeners; they reach the private rating and submit
     * logic of the given fragment.
     */
    public static void updateRating(RateDialogFragment fragment, float rating) {
        fragment.rating = rating;
    }

    public static void handleSubmit(RateDialogFragment fragment) {
        fragment.onSubmitClicked();
    }
}
