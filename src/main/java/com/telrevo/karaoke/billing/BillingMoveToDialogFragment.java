/*
 * Shows a full-screen prompt that points the user to VIP features, with a see-all button and a
 * skip text. Each click logs an event, calls the listener if one is set, and dismisses the dialog.
 * It does no billing work and registers no receivers. Unlike the back key, a tap outside the
 * dialog closes it. For the trim actions, the skip text gets the remote-config snip start
 * expression appended.
 */
package com.telrevo.karaoke.billing;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.telrevo.karaoke.billing.BillingUtilities.ACTION_CLICK_TRIM_DONE;
import static com.telrevo.karaoke.billing.BillingUtilities.ACTION_CLICK_TRIM_FULL_SONG;
import static com.telrevo.karaoke.billing.BillingUtilities.ACTION_SAVE_RECORDING_MOVING_TO_EDITOR;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.trim.TrimUtilities;

public class BillingMoveToDialogFragment extends DialogFragment {
  public static final String TAG = "BillingMoveToDialogFragment";

  /**
   * Null when the no-argument constructor was used; onCreateView then returns the bare view after
   * setting the key listener.
   */
  private Context context;
  private int action;

  private BillingMoveToDialogFragment.BillingMoveToDialogFragmentListener billingMoveToDialogFragmentListener = null;

  public interface BillingMoveToDialogFragmentListener {
    void onSkipClick();
    void onSeeAllVipFeaturesClick();
  }

  public BillingMoveToDialogFragment() {

  }

  public BillingMoveToDialogFragment(Context context, int action, BillingMoveToDialogFragment.BillingMoveToDialogFragmentListener billingMoveToDialogFragmentListener) {
    this.context = context;
    this.action = action;

    this.billingMoveToDialogFragmentListener = billingMoveToDialogFragmentListener;
  }

  /**
   * Same mapping as BillingDialogFragment: 1 for save-recording, 2 for trim-done, 3 for
   * trim-full-song, -1 otherwise.
   */
  private static int billingDialogActionToSource(int action) {
    int returnValue = -1;

    if (action == ACTION_SAVE_RECORDING_MOVING_TO_EDITOR) {
      returnValue = 1;
    }
    else if (action == ACTION_CLICK_TRIM_DONE) {
      returnValue = 2;
    }
    else if (action == ACTION_CLICK_TRIM_FULL_SONG) {
      returnValue = 3;
    }

    return returnValue;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.billing_move_to_dialog, container);

    Dialog dialog = getDialog();

    // Back is consumed, but outside taps still close the dialog (see below).
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
          return true;
        }

        return false; // pass on to be processed as normal
      }
    });

    if (context == null) {
      return view;
    }

    // An outside tap closes the dialog without logging an event or calling the listener, unlike
    // the two buttons.
    dialog.setCanceledOnTouchOutside(true);

    try {
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }
    catch (Exception e) {
      // do nothing
    }

    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);

    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));

    dialog.getWindow().getDecorView().setSystemUiVisibility(0);
    dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

    TextView title = view.findViewById(R.id.title);
    TextView text = view.findViewById(R.id.text);;
    TextView skip = view.findViewById(R.id.skip);;

    if (action == ACTION_CLICK_TRIM_FULL_SONG || action == ACTION_CLICK_TRIM_DONE) {
      title.setText(context.getString(R.string.billing_dialog_trim_done_title));

      text.setText(context.getString(R.string.billing_dialog_trim_done_text));

      // Turns the remote-config start expression key into display text. When that text is empty
      // the skip label is the button string alone; otherwise it is the button string, a space and
      // the expression.
      RCLSnip rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);

      String startExpression = TrimUtilities.getExpressionByKey(context, rclSnip.getStartExpression());

      StringBuilder skipStringBuilder = new StringBuilder();

      skipStringBuilder.append(context.getString(R.string.billing_dialog_trim_done_button));

      if (Utilities.isNotEmpty(startExpression)) {
        skipStringBuilder.append(" " + startExpression);
      }

      skip.setText(skipStringBuilder.toString());
    }
    else {
      title.setText(context.getString(R.string.billing_dialog_saving_recording_title));

      text.setText(context.getString(R.string.billing_dialog_saving_recording_text));

      // Non-trim actions get a plain skip label with no expression.
      skip.setText(context.getString(R.string.billing_dialog_saving_recording_button));
    }

    RelativeLayout seeAll = view.findViewById(R.id.seeAll);

    seeAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.getInstance().logSubscriptionPopupMorePlans(billingDialogActionToSource(action));

        if (billingMoveToDialogFragmentListener != null) {
          billingMoveToDialogFragmentListener.onSeeAllVipFeaturesClick();
        }

        dismiss();
      }
    });

    // The skip TextView is itself the click target; it logs, notifies the listener and dismisses,
    // in that order.
    skip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.getInstance().logSubscriptionPopupSkip(billingDialogActionToSource(action));

        if (billingMoveToDialogFragmentListener != null) {
          billingMoveToDialogFragmentListener.onSkipClick();
        }

        dismiss();
      }
    });

    // Logged once for each view creation, after both listeners are wired.
    EventTracker.getInstance().logSubscriptionPopupOpen(billingDialogActionToSource(action));

    return view;
  }
}
