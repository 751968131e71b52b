/*
 * Shows a paywall fragment supplied by the Fenteno library and turns completed purchases into AI
 * coin credits. onCreate reads the "isAI" and "extraPlacementId" extras, picks a placement when
 * none was passed, builds the presentation fragment and puts it into the R.id.inAppFragment
 * container. Purchases arrive through Fenteno.livePurchase(), whose observer hands each plan to
 * handlePurchasedPlan for matching against product ids from the stored ChatGPT configuration. A
 * paywall actions interceptor sends NAVIGATE actions to in-app deep links or a web view and passes
 * every other action back to the library.
 */
package com.telrevo.karaoke.fenteno;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AICoins;
import com.telrevo.karaoke.deeplink.DeepLink;
import com.telrevo.karaoke.deeplink.DeepLinkUtilities;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSdk;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import io.fenteno.ext.PLYPaywallActionListener;
import io.fenteno.ext.PLYPresentationAction;
import io.fenteno.ext.PLYPresentationActionParameters;
import io.fenteno.ext.PLYPresentationInfo;
import io.fenteno.ext.PLYProcessActionListener;
import io.fenteno.ext.PLYProductViewResult;
import io.fenteno.ext.Fenteno;
import io.fenteno.models.PLYPlan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class FentenoActivity extends BaseAppCompatActivity {
    /**
     * Kept for the anonymous interceptor below, where "this" would refer to the listener instead
     * of the activity.
     */
    private Activity activity = this;
    public boolean isAI = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenteno);

        isAI = getIntent().getBooleanExtra("isAI", false);

        String placementId = getIntent().getStringExtra("extraPlacementId");
        if (!Utilities.isNotEmpty(placementId)) {
            // Built-in fallback, kept if reading remote config throws; for example isAI true with
            // an earlier purchase gives "ai_songs_discount", and isAI false gives "1".
            placementId = isAI ? (BillingManager.getInstance().isAlreadyBuy() ? FentenoUtilities.FENTENO_PLACEMENT_DISCOUNT_AI : FentenoUtilities.FENTENO_PLACEMENT_AI) : String.valueOf(FentenoUtilities.FENTENO_PLACEMENT);
            try {
                RCLSdk rclSdk = RemoteConfigLocalUtilities.getRCLSdk(this);
                // Remote config values replace the fallback using the same isAI and already-bought
                // choice.
                placementId = isAI ? (BillingManager.getInstance().isAlreadyBuy() ? rclSdk.getFentenoPlacementDiscountAI() : rclSdk.getFentenoPlacementAI()) : String.valueOf(rclSdk.getFentenoPlacement());
            } catch (Exception ignore) {
            }
        }

        Utilities.logCat("Fenteno | placementId: " + placementId);

        // The first callback gets the load result and ignores it; the second reports the purchase
        // result in a Snackbar.
        Fragment inAppFragment = Fenteno.presentationFragment(placementId, "1", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean loaded) {
                return null;
            }
        }, new Function2<PLYProductViewResult, PLYPlan, Unit>() {
            @Override
            public Unit invoke(PLYProductViewResult result, PLYPlan plan) {
                // A missing plan is reported as a billing error without reading a vendor id.
                if (plan == null) {
                    Snackbar.make(getWindow().getDecorView(), "Billing error", Snackbar.LENGTH_SHORT).show();
                    return null;
                }
                String vendorId = plan.getVendorId();
                Snackbar.make(getWindow().getDecorView(), "Purchased result is " + result + " with plan " + vendorId, Snackbar.LENGTH_LONG).show();
                return null;
            }
        });

        // The observer is bound to this activity's lifecycle, so plans are only delivered while it
        // is active.
        Fenteno.livePurchase().observe(this, plan -> handlePurchasedPlan(plan));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.inAppFragment, inAppFragment, "InAppFragment")
                .commit();

        Fenteno.setPaywallActionsInterceptor(new PLYPaywallActionListener() {
            @Override public void onAction(PLYPresentationInfo info, PLYPresentationAction action, PLYPresentationActionParameters parameters, PLYProcessActionListener listener) {
                // Actions with no activity are dropped, and the library's listener is not called
                // for them.
                if (info == null || info.getActivity() == null) return;
                switch (action) {
                    case NAVIGATE:
                        boolean openWebView = true;
                        try {
                            // The first component of the action parameters is read as the target
                            // URL.
                            Uri url = parameters.component1();
                            DeepLink deepLink = DeepLinkUtilities.parseDeepLink(url);
                            // A valid deep link is handled inside the app and the web view step is
                            // skipped; a parse failure leaves openWebView true.
                            if (deepLink.isValid()) {
                                DeepLinkUtilities.handleDeepLink(activity, deepLink, false, true);
                                openWebView = false;
                            }
                        } catch (Exception ignore) {
                        }
                        // NAVIGATE is fully handled here in both branches, and
                        // listener.processAction is not called for it.
                        if (openWebView) {
                            try {
                                Uri url = parameters.component1();
                                Utilities.isNotEmpty(url.toString());
                                Utilities.openWebView(activity, url.toString());
                            } catch (Exception ignore) {
                            }
                        }
                        break;
                    default:
                        // Every action other than NAVIGATE is handed back to the library by
                        // passing true.
                        listener.processAction(true);
                        break;
                }
            }
        });

        Fenteno.livePurchase().observe(this, new Observer<PLYPlan>() {
            @Override
            public void onChanged(PLYPlan plan) {}
        });
    }

    /**
     * Credits AI coins by comparing the product id against six configured package names first,
     * then the three fixed split ids; the first match wins and nothing is credited when the plan,
     * its product id or the configuration is missing. Example: "split_weekly_1" with a free trial
     * longer than zero days gets getTrialQuantity(), and without one gets
     * getQuantityWeeklyAiSongs().
     */
    private void handlePurchasedPlan(PLYPlan plan) {
        Log.d("Fenteno", "User purchased "+plan);

        RCLChatGPT rclChatGPT = null;
        try {
            // If the configuration cannot be read, rclChatGPT stays null and the guard below skips
            // all credits.
            rclChatGPT = MySharedPreferences.getConfiguration(this).getRclChatGPT();
        } catch (Exception ignore) {
        }

        if (plan != null && plan.getProductId() != null && rclChatGPT != null) {
            if (plan.getProductId().equals(rclChatGPT.getPackageName1())) {
                AICoins.setTotalIfEnoughCoins(this, rclChatGPT.getPackageQuantity1());

            } else if (plan.getProductId().equals(rclChatGPT.getPackageName2())) {
                AICoins.setTotalIfEnoughCoins(this, rclChatGPT.getPackageQuantity2());

            } else if (plan.getProductId().equals(rclChatGPT.getPackageName3())) {
                AICoins.setTotalIfEnoughCoins(this, rclChatGPT.getPackageQuantity3());

            } else if (plan.getProductId().equals(rclChatGPT.getPackageName1Discount())) {
                AICoins.setTotalIfEnoughCoins(this, rclChatGPT.getPackageQuantity1Discount());

            } else if (plan.getProductId().equals(rclChatGPT.getPackageName2Discount())) {
                AICoins.setTotalIfEnoughCoins(this, rclChatGPT.getPackageQuantity2Discount());

            } else if (plan.getProductId().equals(rclChatGPT.getPackageName3Discount())) {
                AICoins.setTotalIfEnoughCoins(this, rclChatGPT.getPackageQuantity3Discount());

            } else if (plan.getProductId().equals("split_weekly_1")) {
                AICoins.setTotalIfEnoughCoins(this, getFreeTrialPeriodInDays(plan) > 0 ? rclChatGPT.getTrialQuantity() : rclChatGPT.getQuantityWeeklyAiSongs());

            } else if (plan.getProductId().equals("split_monthly_1")) {
                AICoins.setTotalIfEnoughCoins(this, getFreeTrialPeriodInDays(plan) > 0 ? rclChatGPT.getTrialQuantity() : rclChatGPT.getQuantityMonthlyAiSongs());

            } else if (plan.getProductId().equals("split_yearly_1")) {
                AICoins.setTotalIfEnoughCoins(this, getFreeTrialPeriodInDays(plan) > 0 ? rclChatGPT.getTrialQuantity() : rclChatGPT.getQuantityYearlyAiSongs());
            }
        }
    }

    /**
     * Yields 0 for a null plan, for a plan without a free trial, or when the trial period is null;
     * callers only test whether the result is above 0.
     */
    private double getFreeTrialPeriodInDays(PLYPlan plan) {
        return plan == null || !plan.hasFreeTrial() ? 0 : plan.freeTrialPeriod() != null ? plan.freeTrialPeriod().numberOfDays(3) : 0;
    }
}
