/*
 * Shows a full-screen subscription prompt that offers a weekly plan, plus skip and see-more-plans
 * buttons that log an event, notify a listener and close the dialog. onCreateView builds the views
 * and picks texts by action. onStart registers two receivers on the application context and then
 * asks BillingManager to initialise billing, and onStop unregisters them. A "billing_setup_init"
 * broadcast feeds showPriceList, which either shows an error dialog or writes the weekly price and
 * enables purchasing. A "billing_ok" broadcast dismisses the dialog.
 */
package com.telrevo.karaoke.billing;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.telrevo.karaoke.billing.BillingUtilities.ACTION_CLICK_TRIM_DONE;
import static com.telrevo.karaoke.billing.BillingUtilities.ACTION_CLICK_TRIM_FULL_SONG;
import static com.telrevo.karaoke.billing.BillingUtilities.ACTION_SAVE_RECORDING_MOVING_TO_EDITOR;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.SkuDetails;
import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class BillingDialogFragment extends DialogFragment {
  public static final String TAG = "BillingDialogFragment";

  /**
   * Set only by the three-argument constructor. With the no-argument constructor it stays null, so
   * onCreateView returns the view unwired and onStart and onStop skip the receivers.
   */
  private Context context;
  /**
   * One of the BillingUtilities ACTION_ values. It picks the texts in onCreateView and the source
   * number sent with every logged event.
   */
  private int action;

  private BillingDialogFragment.BillingDialogFragmentListener billingDialogFragmentListener = null;

  /**
   * Set true only by the enableViews call in showPriceList after the weekly subscription details
   * are found. Both onWeeklyClick and startPurchase check it before subscribing.
   */
  private boolean isPurchaseEnabled = false;
  /**
   * Refreshed from the Play Store package's enabled flag on each enableViews call. It keeps its
   * previous value if the package lookup throws.
   */
  private boolean isPlayStoreEnabled = true;

  /**
   * Assigned after the context check in onCreateView, so it stays null without a context;
   * showPriceList null-checks it before writing the price.
   */
  private TextView weeklyInfo;

  /**
   * Overlay whose visibility is changed only by enableViews; until then it keeps the visibility
   * set in the layout. Like weeklyInfo, it is null without a context.
   */
  private RelativeLayout progressLayout;

  public interface BillingDialogFragmentListener {
    void onSkipClick();
    void onSeeMorePlansClick();
  }

  public BillingDialogFragment() {

  }

  /**
   * The context given here is the one used for resources, receivers, web views and error dialogs.
   */
  public BillingDialogFragment(Context context, int action, BillingDialogFragment.BillingDialogFragmentListener billingDialogFragmentListener) {
    this.context = context;
    this.action = action;

    this.billingDialogFragmentListener = billingDialogFragmentListener;
  }

  /**
   * Hides the progress overlay only when purchasing and the Play Store package are both enabled.
   * For example, purchasing enabled but the store disabled leaves the overlay visible, although
   * isPurchaseEnabled is still stored as true.
   */
  private void enableViews(Context context, boolean isPurchaseEnabled) {
    this.isPurchaseEnabled = isPurchaseEnabled;

    // If the Play Store package is missing, getPackageInfo throws; the error is logged and the
    // overlay decision uses the last known store state.
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);

      isPlayStoreEnabled = packageInfo.applicationInfo.enabled;
    }
    catch (Exception e) {
      Utilities.logCat(e.toString());
    }

    if (progressLayout != null) {
      progressLayout.setVisibility((isPurchaseEnabled && isPlayStoreEnabled) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Registers on the application context, so the receivers outlive the dialog window and must be
   * removed in onStop. Both are registered before BillingManager is asked to initialise, so they
   * are already listening when initialisation starts.
   */
  private void initBillingBroadcastReceiver(Context context) {
    if (context == null) {
      return;
    }

    billingBroadcastReceiver = new BillingBroadcastReceiver();

    IntentFilter filter = new IntentFilter();

    filter.addAction("billing_ok");

    // new IntentFilter(filter) registers a copy of the filter built just above.
    context.getApplicationContext().registerReceiver(billingBroadcastReceiver, new IntentFilter(filter));

    billingSetupBroadcastReceiver = new BillingSetupBroadcastReceiver();

    filter = new IntentFilter();

    filter.addAction("billing_setup_init");

    context.getApplicationContext().registerReceiver(billingSetupBroadcastReceiver, new IntentFilter(filter));

    BillingManager.getInstance().initBillingProcessor(context, context.getApplicationContext());
  }

  private void onPrivacyPolicyClick() {
    Utilities.openWebView(context, getString(R.string.privacy_policy_pdf));
  }

  private void onTermsOfUseClick() {
    Utilities.openWebView(context, getString(R.string.terms_of_use_pdf));
  }

  /**
   * The tap is logged even before the price has loaded; the purchase itself starts only once
   * isPurchaseEnabled is true.
   */
  private void onWeeklyClick() {
    EventTracker.getInstance().logSubscriptionPopupFreeTrial(billingDialogActionToSource(action));

    if (isPurchaseEnabled) {
      startPurchase("split_weekly_1");
    }
  }

  /**
   * With no details for "split_weekly_1" it reports a failure. Response code 2 gets a fixed
   * message. Any other code shows the debug message, or a generic text when that is empty,
   * followed by the code in brackets, e.g. "Some error (5)". With details it logs the name and
   * price, writes the then_pay text, price and per_week text into weeklyInfo, and enables
   * purchasing.
   */
  private void showPriceList(Context context, int responseCode, String responseDebugMessage) {
    SkuDetails skuDetails = BillingManager.getInstance().getSubscription("split_weekly_1");

    if (skuDetails == null) {
      // An error dialog needs a context, so without one the failure is dropped silently.
      if (context == null) {
        return;
      }

      if (responseCode != 2) {
        if (!Utilities.isNotEmpty(responseDebugMessage)) {
          responseDebugMessage = context.getString(R.string.something_went_wrong_try_again);
        }

        String message = new StringBuilder()
            .append(responseDebugMessage)
            .append(" (")
            .append(responseCode)
            .append((")"))
            .toString();

        Utilities.showRegularDialog(context, context.getString(R.string.oops), message);
      }
      else {
        Utilities.showRegularDialog(context, context.getString(R.string.oops), context.getString(R.string.remove_deactivated_accounts));
      }
    }
    else {
      Utilities.logCat(BillingManager.getInstance().getProductName(skuDetails.getTitle()) + ": " + skuDetails.getPrice());

      Utilities.logCat("freeTrialPeriod: " + skuDetails.getFreeTrialPeriod());

      if (weeklyInfo != null && Utilities.isNotEmpty(skuDetails.getPrice())) {
        weeklyInfo.setText(getString(R.string.then_pay) + " " + skuDetails.getPrice() + " " + getString(R.string.per_week));
      }

      // Purchasing is enabled even when the price string is empty and weeklyInfo was left
      // unchanged.
      enableViews(context, true);
    }
  }

  /**
   * Maps an action to an event source number: save-recording gives 1, trim-done (action 3) gives
   * 2, trim-full-song (action 2) gives 3, and anything else, ACTION_NONE included, gives -1.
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

  /**
   * Does nothing for an empty id or while purchasing is not enabled.
   */
  private void startPurchase(String selectedSubId) {
    if (Utilities.isNotEmpty(selectedSubId)) {
      if (isPurchaseEnabled) {
        Utilities.logCat("startPurchase | selectedSubId: " + selectedSubId );

        BillingManager.getInstance().subscribe(selectedSubId);
      }
    }
  }

  private BillingBroadcastReceiver billingBroadcastReceiver;

  /**
   * Dismisses the dialog on any "billing_ok" broadcast and reads nothing from the intent.
   */
  public class BillingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      BillingDialogFragment.this.dismiss();
    }
  }

  private BillingSetupBroadcastReceiver billingSetupBroadcastReceiver;

  /**
   * Reads the response code (default 0) and the debug message from extras whose keys are string
   * resources. It then passes them to showPriceList with the receiving context.
   */
  public class BillingSetupBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      int responseCode = intent.getIntExtra(context.getString(R.string.billing_response_code), 0);
      String responseDebugMessage = intent.getStringExtra(context.getString(R.string.billing_response_debug_message));

      showPriceList(context, responseCode, responseDebugMessage);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.billing_dialog, container);

    Dialog dialog = getDialog();

    // Consumes the back key so it cannot close the dialog. This listener is set before the context
    // check, so it applies even when the rest of the setup is skipped.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
          return true;
        }

        return false; // pass on to be processed as normal
      }
    });

    // Without a context the view is returned as inflated: no texts, click listeners, window
    // styling or open event.
    if (context == null) {
      return view;
    }

    // Outside taps do not close this dialog; it closes only through the two buttons or a
    // billing_ok broadcast.
    dialog.setCanceledOnTouchOutside(false);

    try {
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }
    catch (Exception e) {
      // do nothing
    }

    // FLAG_NOT_TOUCH_MODAL passes touches outside the window to windows behind it. The
    // MATCH_PARENT layout then makes the window cover the screen.
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);

    // This flag must be set for the status and navigation bar colours set below to take effect.
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));

    dialog.getWindow().getDecorView().setSystemUiVisibility(0);
    dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

    TextView title = view.findViewById(R.id.title);
    TextView text = view.findViewById(R.id.text);;
    TextView skipButtonText = view.findViewById(R.id.skipButtonText);;

    // Both trim actions share the trim texts; every other action, ACTION_NONE included, gets the
    // saving-recording texts.
    if (action == ACTION_CLICK_TRIM_FULL_SONG || action == ACTION_CLICK_TRIM_DONE) {
      title.setText(context.getString(R.string.billing_dialog_trim_done_title));

      text.setText(context.getString(R.string.billing_dialog_trim_done_text));

      skipButtonText.setText(context.getString(R.string.billing_dialog_trim_done_button));
    }
    else {
      title.setText(context.getString(R.string.billing_dialog_saving_recording_title));

      text.setText(context.getString(R.string.billing_dialog_saving_recording_text));

      skipButtonText.setText(context.getString(R.string.billing_dialog_saving_recording_button));
    }

    CardView weeklyCardView = view.findViewById(R.id.weeklyCardView);

    weeklyCardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onWeeklyClick();
      }
    });

    weeklyInfo = view.findViewById(R.id.weeklyInfo);

    RelativeLayout seeMorePlansButton = view.findViewById(R.id.seeMorePlansButton);

    // Logs the event, calls the listener if one was given, then dismisses, in that order.
    seeMorePlansButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.getInstance().logSubscriptionPopupMorePlans(billingDialogActionToSource(action));

        if (billingDialogFragmentListener != null) {
          billingDialogFragmentListener.onSeeMorePlansClick();
        }

        dismiss();
      }
    });

    RelativeLayout skipButton = view.findViewById(R.id.skipButton);

    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker.getInstance().logSubscriptionPopupSkip(billingDialogActionToSource(action));

        if (billingDialogFragmentListener != null) {
          billingDialogFragmentListener.onSkipClick();
        }

        dismiss();
      }
    });

    TextView termsOfUseTextView = view.findViewById(R.id.termsOfUse);

    termsOfUseTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onTermsOfUseClick();
      }
    });

    TextView privacyPolicyTextView = view.findViewById(R.id.privacyPolicy);

    privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onPrivacyPolicyClick();
      }
    });

    progressLayout = view.findViewById(R.id.progressLayout);

    // Logged once for each view creation, after all listeners are wired.
    EventTracker.getInstance().logSubscriptionPopupOpen(billingDialogActionToSource(action));

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    // New receivers are registered on every start, so each start must be matched by the
    // unregistering in onStop.
    initBillingBroadcastReceiver(context);
  }

  @Override
  public void onStop() {
    super.onStop();

    // unregisterReceiver throws for a receiver that was never registered, e.g. when context was
    // null at start; the exception is caught and logged.
    try {
      if (context != null) {
        context.getApplicationContext().unregisterReceiver(billingBroadcastReceiver);
        context.getApplicationContext().unregisterReceiver(billingSetupBroadcastReceiver);
      }
    }
    catch (Exception e) {
      Utilities.logCat(e.toString());
    }
  }
}
