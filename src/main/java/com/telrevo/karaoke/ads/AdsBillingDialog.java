/*
 * Shows a full-screen dialog offering two ways to unlock a feature: watching an ad, or opening
 * billing for the BillingConfig passed in. The watch-ad button posts an event bus message. When
 * sdk is 2, the dialog then stays open with a progress view until a bus event of type 15 restores
 * the content or one of type 14 closes it. The dialog registers with the default EventBus in
 * onStart and unregisters in onDestroy. All button wiring depends on the context given to the
 * three-argument constructor.
 */
package com.telrevo.karaoke.ads;

import android.util.Log;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.fenteno.FentenoUtilities;
import com.telrevo.karaoke.remoteconfig.RCLAdvertisement;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdsBillingDialog extends DialogFragment {

    /**
     * Null when the dialog is built through the no-argument constructor; onCreateView then skips
     * remote texts, window setup and all click wiring.
     */
    private Context context = null;
    private BillingConfig billingConfig = null;
    /**
     * Selects the watch-ad behaviour: 2 keeps the dialog open with progress shown, and any other
     * value dismisses on tap.
     */
    private int sdk = -1;
    private OnWatchAdClickListener listener = null;
    private RelativeLayout watchAdContent, watchAdProgress;
    public final static String TAG = "AdsBillingDialog";

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; an instance
     * built this way has no context, config or sdk.
     */
    public AdsBillingDialog() {}

    public AdsBillingDialog(Context context, BillingConfig billingConfig, int sdk) {
        this.context = context;
        this.billingConfig = billingConfig;
        this.sdk = sdk;
    }

    public void setListener(OnWatchAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no title and a full-screen theme; this has to run before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_billing_dialog,container);
        if (context != null) {
            try {
                // Remote config texts replace the layout's own texts only where they are
                // non-empty; any failure leaves the layout texts and is logged.
                RCLAdvertisement rclAdvertisement = RemoteConfigLocalUtilities.getRCLAdvertisement(context);
                if (rclAdvertisement != null) {
                    String watchAdTitle = rclAdvertisement.getWatchAdTitle();
                    String watchAdDescription  = rclAdvertisement.getWatchAdDescription();
                    String unlockFeaturesTitle = rclAdvertisement.getUnlockFeaturesTitle();
                    String unlockFeaturesDescription  = rclAdvertisement.getUnlockFeaturesDescription();
                    if (Utilities.isNotEmpty(watchAdTitle)) {
                        ((TextView)view.findViewById(R.id.watchAdTitle)).setText(watchAdTitle);
                    }
                    if (Utilities.isNotEmpty(watchAdDescription)) {
                        ((TextView)view.findViewById(R.id.watchAdDescription)).setText(watchAdDescription);
                    }
                    if (Utilities.isNotEmpty(unlockFeaturesTitle)) {
                        ((TextView)view.findViewById(R.id.unlockFeaturesTitle)).setText(unlockFeaturesTitle);
                    }
                    if (Utilities.isNotEmpty(unlockFeaturesDescription)) {
                        ((TextView)view.findViewById(R.id.unlockFeaturesDescription)).setText(unlockFeaturesDescription);
                    }
                }
            } catch (Exception e) {
                Log.e("ads_log", "exception in creating Ads Billing Dialog: " + e.getMessage());
            }
        }

        Dialog dialog = getDialog();
        // Back closes the dialog and consumes the key; other keys pass on.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AdsBillingDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Without a context nothing below runs, so the buttons and the backdrop get no click
        // handlers.
        if (context == null) {
            return view;
        }
        // Taps outside do not cancel the dialog, and NOT_TOUCH_MODAL lets touches outside this
        // window reach the windows behind it.
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception e) {}
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Fills the screen, and the window draws transparent status and navigation bars itself.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
        dialog.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.transparent));
        ((RelativeLayout)view.findViewById(R.id.background)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the backdrop closes the dialog.
                AdsBillingDialog.this.dismiss();
            }
        });

        // Kept as fields so that showProgress and later bus events can swap the two views.
        watchAdContent = (RelativeLayout)view.findViewById(R.id.watchAdContent);
        watchAdProgress = (RelativeLayout)view.findViewById(R.id.watchAdProgress);

        ((CardView)view.findViewById(R.id.watchAd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a bus event of type 11 that carries the config, then logs choice 1 for the
                // popup.
                EventBus.getDefault().post(new EventBusObject().setType(11).setObject(billingConfig));
                EventTracker.getInstance().logAdPopupChoice(billingConfig, 1);
                // Any sdk other than 2 closes the dialog at once. With 2, the listener is told and
                // the progress view stays until a type 15 or type 14 event arrives.
                if (sdk != 2) {
                    dismiss();
                } else {
                    if (listener != null) {
                        listener.onWatchAdClicked();
                    }
                    showProgressIndicator();
                }
            }
        });

        ((CardView)view.findViewById(R.id.unlockFeatures)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Billing opens only for a config that passes BillingConfig.isOK, and context must
                // be an Activity here because it is cast. The choice is logged and the dialog
                // closes either way.
                if (BillingConfig.isOK(billingConfig)) {
                    BillingUtilities.openBilling((Activity) context , billingConfig.getTopic(), billingConfig.getAction(), billingConfig.isAI(), FentenoUtilities.getPlacementName(billingConfig.getTopic()));
                }
                EventTracker.getInstance().logAdPopupChoice(billingConfig, 2);
                dismiss();
            }
        });

        return view;
    }

    public void showProgressIndicator() {
        showProgress(true);
    }

    private void showProgress(boolean show) {
        try {
            // If the views were never bound, the dialog is dismissed; any exception from the lines
            // below is swallowed.
            if (watchAdContent == null || watchAdProgress == null) {
                dismiss();
            }
            watchAdContent.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            watchAdProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {}
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when an already registered subscriber registers again,
        // and onStart can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering happens only at destroy, so events still arrive while the dialog is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread so that views can be changed. Type 15 swaps the progress view
     * back to the content, and type 14 dismisses the dialog. Other types are ignored, including
     * the type 11 that this dialog posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusObject(EventBusObject object) {
        if (object == null) {
            return;
        }
        try {
            switch (object.getType()) {
                case 15 : {
                    showProgress(false);
                }
                break;
                case 14: {
                    dismiss();
                }
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }


}
