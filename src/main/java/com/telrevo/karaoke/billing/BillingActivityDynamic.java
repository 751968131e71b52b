/*
 * Subscription paywall screen that reads a topic and an action from its launch intent, replacing a
 * missing or unknown topic with the full-song topic. It shows three shimmering placeholder feature
 * pages while OKHttp fetches the real feature list, then swaps in a looped list and starts
 * tracking page selection. In onStart it registers two broadcast receivers and starts billing
 * setup. The setup broadcast fills in prices and, only when all three plans resolve, enables the
 * purchase cards; otherwise it shows an error dialog. A purchase broadcast logs which plan was
 * bought and finishes the screen with a result that carries the original action.
 */
package com.telrevo.karaoke.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ui.InfiniteOnPageChangeCallback;
import com.telrevo.karaoke.volley.OKHttp;

import java.util.ArrayList;

public class BillingActivityDynamic extends BaseAppCompatActivity {
    private static final float SHIMMER_BASE_ALPHA = 0.5f;
    private static final int SHIMMER_DURATION = 2000;
    private static final int DUMMY_DATA_SIZE = 3;
    private static final int DUMMY_DATA_CENTER_POSITION = 1;

    /**
     * Holds this activity itself; the OKHttp listener casts it back to Activity to reach
     * runOnUiThread.
     */
    private Context context;

    private RelativeLayout backLayout;
    private TextView termsOfUse;
    private TextView privacyPolicy;
    private CardView weeklyCardView;
    private CardView monthlyCardView;
    private CardView yearlyCardView;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ViewPager2 viewPager;
    private VipFeatureAdapter adapter;
    private BillingBroadcastReceiver billingBroadcastReceiver;
    private BillingSetupBroadcastReceiver billingSetupBroadcastReceiver;

    private ArrayList<VipFeature> data;
    private OKHttp okHttp;
    /**
     * Gates startPurchase; only enableViews changes it, and it starts false so taps before prices
     * load do nothing.
     */
    private boolean isPurchaseEnabled = false;
    private boolean isPlayStoreEnabled = true;
    /**
     * Remembered at purchase time so BillingBroadcastReceiver can tell which plan the success
     * broadcast belongs to.
     */
    private String selectedSubId = null;
    /**
     * Lets the page callback ignore the selection caused by the initial setCurrentItem, since
     * updateData already notifies the adapter of that page directly.
     */
    private boolean firstOnPageSelected = true;
    private int currentPosition = -1;
    private String topic = null;
    /**
     * Stays -1 unless the launch intent supplies one, and is echoed back in the result intent when
     * the screen finishes.
     */
    private int action = -1;

    public BillingActivityDynamic() {
        this.context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_activity_dynamic_layout);

        if (getIntent().getExtras() != null) {
            topic = getIntent().getStringExtra("extraTopic");
            action = getIntent().getIntExtra("extraAction", -1);
        }

        if (topic == null || topic.equalsIgnoreCase(VipFeature.VipFeatureTopic.UNKNOWN.code())) {
            topic = VipFeature.VipFeatureTopic.FULL_SONG.code();
        }

        // The topic is handed to BillingManager here in onCreate, before onStart calls
        // initBillingProcessor.
        BillingManager.getInstance().setTopic(topic);

        data = new ArrayList<>();
        viewPager = findViewById(R.id.viewPager);
        adapter = new VipFeatureAdapter(context, data);
        viewPager.setAdapter(adapter);

        viewPager.setPageTransformer(new VipFeaturePageTransformer(context));

        // ViewPager2's first child is its internal RecyclerView; equal side padding with clipping
        // disabled leaves the neighbouring pages partly visible at both edges.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int padding = calcPadding();
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);

        backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        weeklyCardView = findViewById(R.id.weeklyCardView);
        weeklyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logSubscriptionTapFreeTrial(topic);
                onWeeklyClick();
            }
        });

        monthlyCardView = findViewById(R.id.monthlyCardView);
        monthlyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logSubscriptionTapMonthly(topic);
                onMonthlyClick();
            }
        });

        yearlyCardView = findViewById(R.id.yearlyCardView);
        yearlyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logSubscriptionTapYearly(topic);
                onYearlyClick();
            }
        });

        termsOfUse = findViewById(R.id.termsOfUse);
        termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTermsOfUseClick();
            }
        });

        privacyPolicy = findViewById(R.id.privacyPolicy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivacyPolicyClick();
            }
        });

        // Purchases stay disabled and the progress layout visible until showPriceList has resolved
        // every plan.
        enableViews(false);
        showDummyData();

        // The listener is attached before the request is sent, so a response can never arrive
        // without a handler.
        okHttp = new OKHttp();
        setOKHttpListener();
        okHttp.processGetVipFeatures(context, BillingUtilities.getVipFeaturesUrl(context), topic);

        EventTracker.getInstance().logSubscriptionScreenOpen(topic);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Receivers are registered here and removed in onStop, so billing broadcasts reach this
        // screen only while it is started.
        initBillingBroadcastReceiver();
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws when a receiver is not registered; the exception is logged so
        // super.onStop still runs.
        try {
            getApplicationContext().unregisterReceiver(billingBroadcastReceiver);
            getApplicationContext().unregisterReceiver(billingSetupBroadcastReceiver);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        EventTracker.getInstance().logSubscriptionTapExit(topic);
        // The result is set before super.onBackPressed, so the caller receives RESULT_OK and the
        // action even when the user backs out.
        finishBillingActivityDynamic();
        super.onBackPressed();
    }

    /**
     * Width is the usable height minus 440dp, and the leftover screen width is split between both
     * sides; e.g. width 1080px, usable height 2000px, 440dp = 1320px gives width 680 and padding
     * (1080 - 680) / 2 = 200.
     */
    private int calcPadding() {
        int screenWidth = Utilities.getWidthPx(context);
        int width = (int)(Utilities.getHeightWithoutStatusAndNavigationBarsPx(context) - Utilities.dpToPx(context, 440.0f));
        return (screenWidth - width) / 2;
    }

    private void showShimmer() {
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayout.setShimmer(new Shimmer.AlphaHighlightBuilder().setDuration(SHIMMER_DURATION).setBaseAlpha(SHIMMER_BASE_ALPHA).build());
        shimmerFrameLayout.startShimmer();
    }

    /**
     * The shimmer layout is looked up only in showShimmer, so this guard covers calls made before
     * it runs.
     */
    private void hideShimmer() {
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.hideShimmer();
        }
    }

    /**
     * Three blank VipFeature items centred on position 1 give the placeholder page one neighbour
     * on each side while the shimmer runs.
     */
    private void showDummyData() {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        for (int i = 0; i < DUMMY_DATA_SIZE; i++) {
            data.add(new VipFeature());
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(DUMMY_DATA_CENTER_POSITION, false);
        }

        showShimmer();
    }

    /**
     * A null or empty list is ignored, which leaves the placeholders and shimmer in place;
     * otherwise the list is expanded for looping and the pager is repositioned.
     */
    private void updateData(ArrayList<VipFeature> accounts, int page, String title) {
        if (accounts != null && !accounts.isEmpty()) {
            hideShimmer();

            if (data == null) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }

            ArrayList<VipFeature> dataForInfiniteLoop = InfiniteOnPageChangeCallback.generateDataForInfiniteLoop(accounts, DUMMY_DATA_CENTER_POSITION);
            data.addAll(dataForInfiniteLoop);
            int dataSize = data.size();

            if (viewPager != null) {
                // The callback records the current position and forwards real user page changes to
                // the adapter.
                InfiniteOnPageChangeCallback infiniteOnPageChangeCallback = new InfiniteOnPageChangeCallback<>(viewPager, dataSize, new InfiniteOnPageChangeCallback.InfiniteOnPageChangeCallbackListener() {
                    @Override
                    public void onPageSelected(int position, int dataSize) {
                        currentPosition = position;

                        // The first selection comes from the initial positioning and is skipped
                        if (firstOnPageSelected) {
                            firstOnPageSelected = false;
                        } else {
                            if (adapter != null) {
                                adapter.onPageSelected(position);
                            }
                        }
                    }
                });
                viewPager.registerOnPageChangeCallback(infiniteOnPageChangeCallback);

            }

            // Any negative page from the server falls back to the first feature.
            if (page <= -1) {
                page = 0;
            }

            // The requested page is mapped onto the looped data, and the adapter is told directly
            // because the callback skips this first selection.
            int selectedPage = InfiniteOnPageChangeCallback.getSelectedPage(page, dataSize);
            if (adapter != null) {
                // This clears the adapter's placeholder mode before the refresh, so the new items
                // are bound as real features.
                adapter.setShowingDummyElements(false);
                adapter.notifyDataSetChanged();
                adapter.onPageSelected(selectedPage);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(selectedPage, false);
            }

            if (Utilities.isNotEmpty(title)) {
                updateTitle(title);
            }
        }
    }

    private void updateTitle(String title) {
        TextView titleTextView = findViewById(R.id.title);
        if (Utilities.isNotEmpty(title)) {
            titleTextView.setText(title);
        }
    }

    /**
     * Besides toggling purchases and the progress layout, this re-reads whether the Play Store
     * package is enabled. If that lookup throws, the previous value is kept, which is true by
     * default.
     */
    private void enableViews(boolean enable) {
        isPurchaseEnabled = enable;

        try {
            isPlayStoreEnabled = this.getPackageManager().getPackageInfo("com.android.vending", 0).applicationInfo.enabled;
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }

        CircularProgressIndicator circularProgressIndicator = findViewById(R.id.circularProgressIndicator);
        TextView playStoreEnabledTV = findViewById(R.id.playStoreEnabledTV);

        // With the Play Store disabled, the spinner is replaced by an explanatory text, because
        // billing setup cannot be expected to finish.
        if (!isPlayStoreEnabled) {
            playStoreEnabledTV.setVisibility(View.VISIBLE);
            circularProgressIndicator.setVisibility(View.GONE);
        }

        RelativeLayout progressLayout = findViewById(R.id.progressLayout);
        if (progressLayout != null) {
            progressLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Both receivers use the application context, matching the unregister calls in onStop. They
     * are registered before initBillingProcessor so a broadcast sent during setup can reach them.
     */
    private void initBillingBroadcastReceiver() {
        billingBroadcastReceiver = new BillingBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("billing_ok");
        IntentFilter intentFilter2 = new IntentFilter(intentFilter);
        getApplicationContext().registerReceiver(billingBroadcastReceiver, intentFilter2);

        billingSetupBroadcastReceiver = new BillingSetupBroadcastReceiver();
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("billing_setup_init");
        IntentFilter intentFilter4 = new IntentFilter(intentFilter3);
        getApplicationContext().registerReceiver(billingSetupBroadcastReceiver, intentFilter4);

        BillingManager.getInstance().initBillingProcessor(context, getApplicationContext());
    }

    /**
     * Empty ids and taps made before prices are shown are ignored. The id is stored before
     * subscribing so the success broadcast can be attributed to a plan.
     */
    private void startPurchase(String subId) {
        if (Utilities.isNotEmpty(subId)) {
            if (isPurchaseEnabled) {
                Utilities.logCat("startPurchase | selectedSubId: " + subId);
                selectedSubId = subId;
                BillingManager.getInstance().subscribe(subId);
            }
        }
    }

    private void onWeeklyClick() {
        startPurchase("split_weekly_1");
    }

    private void onMonthlyClick() {
        startPurchase("split_monthly_1");
    }

    private void onYearlyClick() {
        startPurchase("split_yearly_1");
    }

    private void onTermsOfUseClick() {
        Utilities.openWebView(context, context.getString(R.string.terms_of_use_pdf));
    }

    private void onPrivacyPolicyClick() {
        Utilities.openWebView(context, context.getString(R.string.privacy_policy_pdf));
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("OK", null);
        builder.setCancelable(false);
        try {
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks are nested: monthly is read only if weekly exists, and yearly only if monthly
     * exists. Purchases are enabled only when all three are present. A missing monthly or yearly
     * plan leaves the screen disabled with no dialog.
     */
    private void showPriceList(int responseCode, String responseDebugMessage) {
        SkuDetails skuDetailsWeekly = BillingManager.getInstance().getSubscription("split_weekly_1");
        if (skuDetailsWeekly != null) {
            // Weekly
            Utilities.logCat(BillingManager.getInstance().getProductName(skuDetailsWeekly.getSku()) + ": " + skuDetailsWeekly.getPrice());
            Utilities.logCat("freeTrialPeriod: " + skuDetailsWeekly.getFreeTrialPeriod());
            TextView weeklyInfo = findViewById(R.id.weeklyInfo);
            if (Utilities.isNotEmpty(skuDetailsWeekly.getPrice())) {
                weeklyInfo.setText(getString(R.string.then_pay) + " " + skuDetailsWeekly.getPrice() + " " + getString(R.string.per_week));
            }

            // Monthly
            SkuDetails skuDetailsMonthly = BillingManager.getInstance().getSubscription("split_monthly_1");
            if (skuDetailsMonthly != null) {
                Utilities.logCat(BillingManager.getInstance().getProductName(skuDetailsMonthly.getSku()) + ": " + skuDetailsMonthly.getPrice());
                TextView monthlyPrice = findViewById(R.id.monthlyPrice);
                if (Utilities.isNotEmpty(skuDetailsMonthly.getPrice())) {
                    monthlyPrice.setText(skuDetailsMonthly.getPrice());
                }

                // Yearly
                SkuDetails skuDetailsYearly = BillingManager.getInstance().getSubscription("split_yearly_1");
                if (skuDetailsYearly != null) {
                    Utilities.logCat(BillingManager.getInstance().getProductName(skuDetailsYearly.getSku()) + ": " + skuDetailsYearly.getPrice());
                    TextView yearlyPrice = findViewById(R.id.yearlyPrice);
                    if (Utilities.isNotEmpty(skuDetailsYearly.getPrice())) {
                        yearlyPrice.setText(skuDetailsYearly.getPrice());
                    }

                    enableViews(true);
                }
            }
        } else {
            if (context == null) {
                showMessage("Not Yet...", "In App Billing is not initialized");
                return;
            }
            // Most failures show the debug message, or a generic text, followed by the code, e.g.
            // "... (3)". SERVICE_UNAVAILABLE gets its own message instead.
            if (responseCode != BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                String error = Utilities.isNotEmpty(responseDebugMessage) ? responseDebugMessage : context.getString(R.string.something_went_wrong_try_again);
                error += " (" + responseCode + ")";
                showMessage(context.getString(R.string.oops), error);
            } else {
                showMessage(context.getString(R.string.oops), context.getString(R.string.remove_deactivated_accounts));
            }
        }
    }

    /**
     * The response may arrive off the main thread, so view updates are posted to the UI thread.
     * Error responses are dropped, leaving the placeholders showing.
     */
    private void setOKHttpListener() {
        okHttp.setListener(new OKHttp.OnListener() {
            @Override
            public void onVipFeaturesReady(final ArrayList<VipFeature> accounts, final int page, final String title, final boolean error) {
                if (context != null) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (! error) {
                                updateData(accounts, page, title);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The result is always RESULT_OK with the launch action, whether or not a purchase happened.
     */
    private void finishBillingActivityDynamic() {
        Intent intent = new Intent();
        intent.putExtra("extraAction", action);
        setResult(RESULT_OK, intent);
        finish();
    }


    public class BillingSetupBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the response code extra is missing, it defaults to 0.
            int responseCode = intent.getIntExtra(context.getString(R.string.billing_response_code), 0);
            String responseDebugMessage = intent.getStringExtra(context.getString(R.string.billing_response_debug_message));
            showPriceList(responseCode, responseDebugMessage);
        }
    }

    public class BillingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each known plan id maps to its own buy event before the screen closes.
            switch (selectedSubId) {
                case "split_weekly_1":
                    EventTracker.getInstance().logSubscriptionBuyFreeTrial(topic);
                    break;
                case "split_monthly_1":
                    EventTracker.getInstance().logSubscriptionBuyMonthly(topic);
                    break;
                case "split_yearly_1":
                    EventTracker.getInstance().logSubscriptionBuyYearly(topic);
                    break;
            }
            finishBillingActivityDynamic();
        }
    }
}
