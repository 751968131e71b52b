/*
 * Manages Google Play subscriptions for the app through one lazily created shared instance.
 * initBillingProcessor stores the contexts, builds the BillingClient with a purchase listener and
 * connects. A successful setup queries product details, queries SkuDetails and checks existing
 * subscriptions; a failed setup or a disconnect retries with a doubling delay. Results leave as
 * broadcasts (BILLING_SETUP_INIT, BILLING_OK), and the subscription state lives in the static
 * isSubscribed. Acknowledged subscriptions lead to extra AI coins, counted from purchase time
 * against a fetched current time and stored period counters. initBillingProcessor must run first,
 * since billingClient and mContext are set only there.
 */
package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrevo.karaoke.ai.AICoins;
import com.telrevo.karaoke.billing.MyProductDetails;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.onesignal.OneSignalUtilities;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.TimeUtils;
import com.telrevo.karaoke.volley.OKHttp;

import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class BillingManager {
    /**
     * Created on the main looper in initBillingProcessor; while it is null,
     * retryBillingServiceConnectionWithExponentialBackoff schedules nothing.
     */
    private static Handler handler;
    private static final int TRIAL_MODE = 0;

    public static final String BILLING_RESPONSE_CODE = "billing_response_code";
    public static final String BILLING_RESPONSE_DEBUG_MESSAGE = "billing_response_debug_message";
    /**
     * Broadcast action sent after a purchase update with result OK and after a successful
     * acknowledge in acknowledgePurchaseCallback.
     */
    public static final String BILLING_OK = "billing_ok";
    /**
     * These three ids make up the product list for both query APIs, and checkForExtraAICoins
     * compares the same literal strings to choose the grant period.
     */
    public static final String WEEKLY_SUB_ID = "split_weekly_1";
    public static final String MONTHLY_SUB_ID = "split_monthly_1";
    public static final String YEARLY_SUB_ID = "split_yearly_1";
    /**
     * Broadcast action used twice: the product details answer carries the
     * PARCELABLE_BILLING_PRODUCTS list, and the SkuDetails answer carries the response code and
     * debug message.
     */
    public static final String BILLING_SETUP_INIT = "billing_setup_init";
    public static final String PARCELABLE_BILLING_PRODUCTS = "billing_products_parcelable";

    private static final String IAP_TAG = "iap_log";

    private static final String LOG_TAG = "log_tag";

    /**
     * Passed to every purchase-acknowledge event; changed only through setTopic.
     */
    private String topic = "";
    /**
     * Counts product-details answers since the last query; it is reset to 0 before each query.
     */
    private AtomicInteger totalResponses = new AtomicInteger(0);
    /**
     * The broadcast goes out when totalResponses reaches exactly this value, so with 1 the first
     * answer to each query triggers it.
     */
    private int TOTAL_RESPONSES = 1; // only the subscription query answers
    // Products loaded from PLAY Console to show to customer
    private ArrayList<ProductDetails> products;
    /**
     * Searched by launchPurchaseFlow only when the product is not among the subscriptions.
     */
    private ArrayList<ProductDetails> productsInApp;
    /**
     * Rebuilt on each product query and sent as a parcelable extra; myProductsInApp is appended to
     * it just before the broadcast.
     */
    private ArrayList<MyProductDetails> myProducts = new ArrayList<>();
    private ArrayList<MyProductDetails> myProductsInApp = new ArrayList<>();

    /**
     * Built in initBillingProcessor; most methods call it without a null check, so init must come
     * first.
     */
    public BillingClient billingClient = null;
    /**
     * Replaced by every SkuDetails answer, including with null; getSubscription and
     * checkForExtraAICoins read it.
     */
    public List<SkuDetails> skuDetailsList = null;
    /**
     * Assigned in processPurchases, and only when the list has at least one purchase.
     */
    public List<Purchase> purchasesList = null; // cached purchases list

    private AtomicInteger readyToPurchase = new AtomicInteger(-1);

    // Store the context
    private Context mContext = null;
    /**
     * Passed with mContext to revenue logging in processPurchases.
     */
    private Context applicationContext = null;

    // Reconnect timer values
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    /**
     * Retry delays run 1 s, 2 s, 4 s, ... 512 s; the next doubling, 1024 s, is capped at 900 s,
     * and every later retry waits 900 s.
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L; // 15 minutes

    /**
     * Shared subscription state: -1 means not yet known, 0 means no purchase was found, and 1
     * means an active, acknowledged subscription; isAlreadyBuy is true only for 1.
     */
    public static AtomicInteger isSubscribed = new AtomicInteger(-1);

    // Single shared instance
    private static BillingManager mInstance = null;

    /**
     * The instance is created on the first call; the check is repeated inside the synchronized
     * block so that two threads arriving together build only one.
     */
    public static BillingManager getInstance() {
        if (mInstance == null) {
            synchronized (BillingManager.class) {
                if (mInstance == null) {
                    mInstance = new BillingManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Not registered with the client; the init listener calls it after asking for acknowledgement
     * of each purchase, and on OK with a list it re-reads subscriptions and broadcasts BILLING_OK
     * through mContext.
     */
    private PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Logs.d(IAP_TAG, "onPurchasesUpdated: BillingResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                queryPurchases();

                Intent intent = new Intent(BILLING_OK);
                mContext.sendBroadcast(intent);
            }
        }
    };

    /**
     * Returns without effect when the client is missing or not connected; otherwise it reads the
     * current subscriptions asynchronously and updates isSubscribed from them.
     */
    public void handlePendingPurchases(Context context) {
        if( billingClient == null || !billingClient.isReady()) {
            Logs.d("billing_log", "handlePendingPurchases() inapp. billingClient is null or not ready: billingClient null? " +
                    (billingClient == null? "yes" : "no, ready: " + billingClient.isReady()));
            return;
        }
        Logs.d("billing_log", "handlePendingPurchases(). queryPurchasesAsync waiting for callback..");
        // Query subscriptions
        billingClient.queryPurchasesAsync("subs", (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                Logs.d("billing_log", "handlePendingPurchases() subs. queryPurchasesAsync callback received. response OK. "
                        + "list.size(): " + (list != null? list.size() + " purchases" : "null"));
                if (list != null && !list.isEmpty()) {
                    for (Purchase purchase : list) {
                        // State 1 is Purchase.PurchaseState.PURCHASED; a pending purchase has
                        // another state and drops to the final else, where it is only logged.
                        if (purchase.getPurchaseState() == 1 &&
                                purchase.isAcknowledged()) {
                            isSubscribed.set(1); // OK, set subscribe YES!
                            Logs.d("billing_log", "handlePendingPurchases() subs. purchased and acknowledged. isSubscribe = 1");
                        } else if (purchase.getPurchaseState() == 1 &&
                                !purchase.isAcknowledged()) {
                            Logs.d("billing_log", "handlePendingPurchases() subs. verify not acknowledge purchase: " + purchase.getOriginalJson() + "  isSubscribe = false");
                            // isSubscribed is not set here; acknowledgePurchaseCallback sets it to
                            // 1 once the acknowledge succeeds.
                            acknowledgePurchase(context, purchase);
                        } else {
                            Logs.d("billing_log", "handlePendingPurchases() subs. not purchased for some " +
                                    "reason: " + purchase.getOriginalJson() + "  isSubscribe = false");
                        }
                    }
                } else {
                    Log.d("conf_log", "1");
                    // it also could be that list is empty because an error has occurred,
                    // so we only set it to 0 if was not set to 1 before
                    if (isSubscribed.get() != 1) {
                        Logs.d("billing_log", "subs. no purchase and subscribe not 1 so set to 0");
                        isSubscribed.set(0);
                    } else {
                        Logs.d("billing_log", "no pending purchases subs. no purchase and subscribe IS 1 so DONT set " +
                                "to 0");
                    }
                }
            } else {
                // A failed query leaves isSubscribed untouched, so a -1 stays "not known".
                Logs.d("billing_log", "handlePendingPurchases() subs. queryPurchasesAsync end. response NOT OK. "
                        + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Passes the returned list to processPurchases whatever the response code; processPurchases
     * ignores a null or empty list.
     */
    private void queryPurchases() {
        if(!billingClient.isReady()) {
            Log.d(IAP_TAG, "queryPurchases: BillingClient is not ready");
        }
        billingClient.queryPurchasesAsync("subs", (billingResult, list) -> {
            processPurchases(list);
        });
    }

    /**
     * The acknowledge result arrives later in acknowledgePurchaseCallback, so the log lines after
     * the call may print before it; the context given must be an Activity, because the callback
     * casts it.
     */
    private void acknowledgePurchase(Context context, Purchase purchase) {
        Logs.d("billing_log", "acknowledgePurchase().");
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                billingResult -> acknowledgePurchaseCallback(context, billingResult) );

        Logs.d("billing_log", "acknowledgePurchase(). Purchase Token: " + purchase.getPurchaseToken());
        Logs.d("billing_log", "acknowledgePurchase(). Purchase Time: " + purchase.getPurchaseTime());
        Logs.d("billing_log", "acknowledgePurchase(). Purchase OrderID: " + purchase.getOrderId());
    }

    /**
     * On OK this sets isSubscribed to 1, logs the acknowledge with the last subscribe id and
     * topic, shows a toast on the UI thread and broadcasts BILLING_OK through the given context;
     * any other code is only logged.
     */
    private void acknowledgePurchaseCallback(Context context, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            Logs.d("billing_log", "acknowledgePurchase(). verify subscription purchase OK");

            Logs.d("billing_log", "init::onPurchaseUpdated(). acknowledgePurchase::isSubscribed = 1;");
            isSubscribed.set(1);
            EventTracker.getInstance().logPurchaseAcknowledge(mItemId, topic);

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "subscription activated", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Logs.d("billing_log", "exception when showing toast of subscription activated");
                    }
                }
            });

            // Acknowledge received
            Intent intent = new Intent(BILLING_OK);
            context.sendBroadcast(intent);

            Logs.d("billing_log", "acknowledgePurchase(). acknowledge result is OK");
        } else {
            Logs.d("billing_log", "acknowledgePurchase(). acknowledge result is NOT OK");
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it logs revenue once, guarded by a
     * shared-preference flag, asks for acknowledgement of each purchase that lacks it and sends
     * each already acknowledged purchase to the AI coin check.
     */
    private void processPurchases(List<Purchase> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            Log.d("purchase_log", "processPurchases: " + purchases.size() + " purchase(s)");

            purchasesList = purchases;

            // The flag is set only after a revenue log that ends without an exception, so revenue
            // is reported at most once per stored preferences.
            boolean isAcknowledgePurchase = MySharedPreferences.isAcknowledgePurchase(mContext);
            Bundle eventParams = new Bundle();
            if( !isAcknowledgePurchase ) {
                try {
                    // mItemId is the id from the last subscribe call; its initial empty value
                    // matches no sku, which leads to the null branch and a revenue log of "null"
                    // values.
                    SkuDetails skuDetails = getSubscription(mItemId);
                    if( skuDetails != null ) {
                        Log.d("purchase_log", "logBillingRevenue()");
                        eventParams.putString("log_revenue_succeeded", mItemId);
                        String price = skuDetails.getOriginalPrice();
                        EventTracker.getInstance()
                                .logBillingRevenue(mContext, applicationContext,
                                        skuDetails.getTitle(),
                                        price,
                                        skuDetails.getPriceCurrencyCode(),
                                        skuDetails.getSku());
                    } else {
                        eventParams.putString("log_revenue_failed", "sku_details_null");
                        Log.d("purchase_log", "logBillingRevenue() not called as skyDetails is null");
                        EventTracker.getInstance()
                                .logBillingRevenue(mContext, applicationContext, "null", "null", "null", "null");
                    }
                    FirebaseAnalytics.getInstance(mContext).logEvent("appsflyer_purchase", eventParams);
                    // Reached only if nothing above threw; after an exception the flag stays
                    // unset, so the next non-empty purchase list tries the revenue log again.
                    MySharedPreferences.setAcknowledgePurchase(mContext);
                }
                catch(Exception ex) {
                    eventParams.putString("log_revenue_failed", "ex:" + ex.getMessage());
                    if(mContext != null)
                        FirebaseAnalytics.getInstance(mContext).logEvent("appsflyer_purchase", eventParams);
                }
            }

            for (final Purchase purchase : purchases) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    // Unlike acknowledgePurchase, this path does not change isSubscribed; on OK it
                    // only logs the acknowledge event.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    int response = billingResult.getResponseCode();
                                    String debugMessage = billingResult.getDebugMessage();
                                    if (response == 0) {
                                        EventTracker.getInstance()
                                                .logPurchaseAcknowledge(mItemId, topic);
                                    }
                                    Log.d("purchase_log", "acknowledgePurchase: " + response + " " + debugMessage);
                                }
                            });
                } else {
                    Logs.d("purchase_log", "purchase is acknowledge: " + mItemId);

                    // Grants the extra AI coins for the periods passed since the purchase
                    checkForExtraAICoins(mContext, purchase);
                }
            }
        }
    }

    /**
     * Stores the purchase, then proceeds only if SkuDetails are loaded and isSubscribed is 1. It
     * fetches the current time over HTTP and counts the days since purchase time. Inside a free
     * trial it stops there; otherwise it grants coins when more whole periods have passed than the
     * preferences record.
     */
    private void checkForExtraAICoins(Context context, Purchase purchase) {
        Log.d("ai_log", "checkForExtraAICoins. isAlreadyBuy? " + isAlreadyBuy());
        // A null argument keeps the stored purchase. This lets the SkuDetails callback, which
        // passes null, finish a check that began before the SkuDetails list existed.
        if(purchase != null ) {
            this.purchase = purchase;
        }

        if( skuDetailsList != null && !skuDetailsList.isEmpty() ) {
                if (this.purchase != null && isAlreadyBuy()) {
                    // The grant period comes from the first product id of the purchase; an unknown
                    // sku returns and keeps the stored purchase for a later call.
                    SkuDetails sku = getSubscription((String) this.purchase.getProducts().get(0));
                    if (sku == null) {
                        return;
                    }
                    OKHttp http = new OKHttp();
                    http.setListener(new OKHttp.OnListener() {
                        @Override
                        public void onTimeReceived(long time) {
                            OKHttp.OnListener.super.onTimeReceived(time);
                            // -1 marks a failed time fetch; the stored purchase is kept, so a
                            // later call can try again.
                            if (time == -1) {
                                return; // time could not be fetched
                            }
                            Purchase currentPurchase = BillingManager.this.purchase;
                            Logs.d("ai_log", "checkForExtraAICoins. processGetTime received. purchase time: " + currentPurchase.getPurchaseTime());
                            long subscriptionDuration, installationDateInMillis = BillingManager.this.purchase.getPurchaseTime();
                            // Example: purchase time P and fetched time P plus 864,000,000 ms give
                            // a duration of 864,000,000 ms, ten days' worth, which
                            // TimeUtils.inDays converts for the period checks below.
                            subscriptionDuration = time - installationDateInMillis;
                            Logs.d("ai_log", "subscription duration: " + subscriptionDuration);
                            long subscriptionDurationInDays = TimeUtils.inDays(subscriptionDuration);
                            boolean hasTrialPeriod = false;
                            // The trial string is parsed as an ISO-8601 period; Period.parse turns
                            // weeks into days ("P1W" gives 7), while months or years are not
                            // counted by getDays. A parse failure leaves hasTrialPeriod false and
                            // goes on to the grant.
                            if (Utilities.isNotEmpty(sku.getFreeTrialPeriod())) {
                                try {
                                    Period trialPeriod = Period.parse(sku.getFreeTrialPeriod());
                                    hasTrialPeriod = true;
                                    // Example: trial "P3D" with 2 elapsed days returns here; with
                                    // 3 or more days the grant checks run.
                                    if (subscriptionDurationInDays < trialPeriod.getDays()) {
                                        return; // still inside the free trial
                                    }
                                } catch (Exception ex) {
                                    // keep the value determined so far
                                }
                            }

                            if (((String) BillingManager.this.purchase.getProducts().get(0)).equals("split_weekly_1")) {
                                // Example: 15 days give 2 weeks. If the stored count is 1, it
                                // becomes 2 and one weekly grant is added. A jump from 0 to 3
                                // weeks also adds a single grant, not three.
                                int weeksPassed = (int) (subscriptionDurationInDays / 7L);
                                Log.d("ai_log", "weekly. weekspassed: " + (weeksPassed) + ", weeks passed in prefs: " + MySharedPreferences.getSubscriptionWeeksPassed(context, hasTrialPeriod));
                                if (MySharedPreferences.getSubscriptionWeeksPassed(context, hasTrialPeriod) < weeksPassed) {
                                    MySharedPreferences.setSubscriptionWeeksPassed(context, weeksPassed);
                                    int leftAiCoins = AICoins.getTotal(context);
                                    Logs.d("ai_log", "weekly. setAiCoins from: " + leftAiCoins + " to " + (AICoins.getTotal(context) + RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityWeeklyAiSongs()));
                                    AICoins.setTotalIfEnoughCoins(context, RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityWeeklyAiSongs());
                                    // Tells EventBus subscribers that the coin total changed; the
                                    // type value is shared with them.
                                    EventBus.getDefault().post(new EventBusObject().setType(7));
                                }
                            } else if (((String) BillingManager.this.purchase.getProducts().get(0)).equals("split_monthly_1")) {
                                // Months are counted as 30-day blocks, so 65 days give 2 months.
                                int monthsPassed = (int) (subscriptionDurationInDays / 30L);
                                Logs.d("ai_log", "monthly. monthspassed: " + (monthsPassed) + ", months passed in prefs: " + MySharedPreferences.getSubscriptionMonthsPassed(context, hasTrialPeriod));
                                if (MySharedPreferences.getSubscriptionMonthsPassed(context, hasTrialPeriod) < monthsPassed) {
                                    MySharedPreferences.setSubscriptionMonthsPassed(context, monthsPassed);
                                    int leftAiCoins = AICoins.getTotal(context);
                                    // The log text says "weekly", but this branch adds the monthly
                                    // quantity.
                                    Logs.d("ai_log", "weekly. setAiCoins from: " + leftAiCoins + " to " + (AICoins.getTotal(context) + RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityMonthlyAiSongs()));
                                    AICoins.setTotalIfEnoughCoins(context, RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityMonthlyAiSongs());
                                    EventBus.getDefault().post(new EventBusObject().setType(7));
                                }
                            } else if (((String) BillingManager.this.purchase.getProducts().get(0)).equals("split_yearly_1")) {
                                // Years are counted as 365-day blocks, so 400 days give 1 year and
                                // 729 days still give 1.
                                int yearsPassed = (int) (subscriptionDurationInDays / 365L);
                                Logs.d("ai_log", "yearly. yearspassed: " + (yearsPassed) + ", years passed in prefs: " + MySharedPreferences.getSubscriptionYearsPassed(context, hasTrialPeriod));
                                if (MySharedPreferences.getSubscriptionYearsPassed(context, hasTrialPeriod) < yearsPassed) {
                                    MySharedPreferences.setSubscriptionYearsPassed(context, yearsPassed);
                                    int leftAiCoins = AICoins.getTotal(context);
                                    Logs.d("ai_log", "yearly. setAiCoins from: " + leftAiCoins + " to " + (AICoins.getTotal(context) + RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityYearlyAiSongs()));
                                    AICoins.setTotalIfEnoughCoins(context, RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityYearlyAiSongs());
                                    EventBus.getDefault().post(new EventBusObject().setType(7));
                                }
                            }
                            // Cleared only after a full run; the early returns above (trial,
                            // failed time) keep the purchase for the next check.
                            BillingManager.this.purchase = null;
                        }
                    });
                    Logs.d("ai_log", "checkForExtraAICoins. processGetTime....");
                    http.processGetTime(context);
                }
        }
    }

    /**
     * Pushes the current isSubscribed result as the VIP tag; a -1 or 0 both send false.
     */
    private void checkIsAlreadyBuy() {
        OneSignalUtilities.setVipTag(isAlreadyBuy());
    }

    /**
     * Schedules startConnection on the main handler with the current delay, then doubles the delay
     * for the next failure; the delay still doubles when no handler exists.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        Logs.d("billing_log", "retryConnection in " + reconnectMilliseconds + " ms....");
        if( handler != null ) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run () {
                    // Reconnects with the stored mContext, not the context of the call that
                    // failed.
                    startConnection(mContext);
                }
            }, reconnectMilliseconds);
        }
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS); // keep retry each 15 minutes max
    }

    /**
     * Linear search by sku id; returns null when the list has not loaded yet or holds no such id.
     */
    public SkuDetails getSubscription(String id) {
        if( skuDetailsList == null )
            return null;
        for( SkuDetails details : skuDetailsList ) {
            if( details.getSku().equals(id) ) {
                return details;
            }
        }
        return null;
    }

    /**
     * Set by subscribe and read by the revenue and acknowledge events; it stays "" until subscribe
     * is called.
     */
    private String mItemId = "";

    /**
     * Purchase path through the ProductDetails API: looks up the id among subscriptions first,
     * then among in-app products, and returns silently when neither list has it.
     */
    public void launchPurchaseFlow(Activity activity, String productId) {
        if (products == null && productsInApp == null) {
            Logs.d("billing_log", "launchPurchaseFlow(). products is null and productsInApp is null");
            return;
        }

        ProductDetails productDetails = null;
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getProductId().equals(productId)) {
                    productDetails = products.get(i);
                    break;
                }
            }
        }
        if (productDetails == null && productsInApp != null) {
            for (int i = 0; i < productsInApp.size(); i++) {
                if (productsInApp.get(i).getProductId().equals(productId)) {
                    productDetails = productsInApp.get(i);
                    break;
                }
            }
        }
        if (productDetails == null) {
            Logs.d("billing_log", "launchPurchaseFlow(). productDetails is null");
            return;
        }

        // Subscriptions need the offer token of their first offer
        String offerToken = "";
        if (productDetails.getProductType().equals("subs")) {
            // A subscription needs an offer token, and the first offer listed is the one used;
            // in-app products take an empty token.
            offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        } else if (productDetails.getProductType().equals("inapp")) {
            offerToken = "";
        }

        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(offerToken).build();
        // The builder gets a mutable copy of this one-element list.
        List<BillingFlowParams.ProductDetailsParams> productParamsList = ImmutableList.of(productParams);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(new ArrayList<>(productParamsList)).build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        Logs.d("billing_log", "launchPurchaseFlow(): BillingResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Must run before the other public methods: it sets mContext, which later broadcasts use and
     * subscribe casts to Activity, and it creates billingClient and the reconnect handler.
     */
    public void initBillingProcessor(Context context, Context applicationContext) {
        mContext = context;
        this.applicationContext = applicationContext;

        // This is the listener the client calls on purchase changes. It asks for acknowledgement
        // of each unacknowledged purchase, marks already acknowledged ones as subscribed, then
        // hands the list to purchaseUpdateListener.
        PurchasesUpdatedListener listener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                Logs.d("billing_log", "init::onPurchaseUpdated(). list.size() " + (purchases==null? "null" : purchases.size()));
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    Logs.d("billing_log", "init::onPurchaseUpdated(). list.size(). iterating list to acknowledge purchase for each that was not");
                    for (Purchase purchase : purchases) {
                        if( !purchase.isAcknowledged() ) {
                            acknowledgePurchase(context, purchase);
                        } else {
                            Logs.d("billing_log", "init::onPurchaseUpdated(). isSubscribed = 1;");
                            isSubscribed.set(1);
                        }
                    }
                    // Runs right after the acknowledge requests are sent, without waiting for
                    // their callbacks.
                    purchaseUpdateListener.onPurchasesUpdated(billingResult, purchases);
                } else {
                    Logs.d("billing_log", "init::onPurchaseUpdated(). billingResult.getResponseCode() == "
                            + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage() + ", "
                            + (purchases == null? "null" : purchases.size()));
                }
            }
        };

        // A null context throws before any client is built, so billingClient keeps its earlier
        // value.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            billingClient = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
        }

        // Connection callbacks that retry rely on handler, which is assigned just below.
        startConnection(context);

        // Handler used to schedule reconnection attempts
        try {
            handler = new Handler(Looper.getMainLooper());
        } catch(Exception ex) {
        }
    }

    /**
     * True only when isSubscribed is 1; the unknown state -1 counts as not bought.
     */
    public boolean isAlreadyBuy() {
        return isSubscribed.get() == 1;
    }

    /**
     * Purchase path through the older SkuDetails API. mItemId is set before the lookup, so later
     * events use this id even when no sku is found and no flow starts.
     */
    public void subscribe(String itemId) {
        mItemId = itemId;
        SkuDetails sku = getSubscription(itemId);

        if(sku == null) {
            return;
        }

        // Launch the billing flow
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
        // mContext must be an Activity here, since launchBillingFlow takes one.
        BillingResult billingResult = billingClient.launchBillingFlow((Activity) mContext, billingFlowParams);

        Log.d(IAP_TAG, "launchBillingFlow: BillingResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    /**
     * Keeps the text before the first "(" and trims it: "Weekly Plan (App)" gives "Weekly Plan".
     * With no "(" or one at index 0 the result is "", and null gives "" too.
     */
    public String getProductName(String nameWithException) {
        if( nameWithException == null )
            return "";

        int index = nameWithException.indexOf("(");
        String name = "";
        if( index > 0 ) {
            name = nameWithException.substring(0, index);
        }
        return name.trim();
    }

    /**
     * When already connected, only the product details are reloaded. Otherwise it connects;
     * success runs the three queries, and failure or a later disconnect schedules a retry.
     */
    public void startConnection(Context context) {
        Logs.d("billing_log", "startConnection....");
        if( billingClient.isReady() ) {
            Logs.d("billing_log", "startConnection(). billingClient is already ready. showProducts and return.");
            queryAvailableProducts();
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logs.d("billing_log", "startConnection(). onBillingSetupFinished");
                if (billingResult.getResponseCode() == 0) {
                    // The BillingClient is ready.
                    Logs.d("billing_log", "startConnection(). onBillingSetupFinished. OK. query products..");

                    queryAvailableProducts();
                    querySkuDetails();
                    // Handle pending purchases
                    BillingManager.getInstance().handlePendingPurchases(context);
                } else {
                    Logs.d("billing_log", "startConnection(). onBillingSetupFinished. NOT OK: " + billingResult.getDebugMessage());
                    retryBillingServiceConnectionWithExponentialBackoff();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Logs.d("billing_log", "startConnection(). Billing service disconnected. retry connecting..");
                retryBillingServiceConnectionWithExponentialBackoff();
            }
        });
    }

    /**
     * Both try blocks only log; a failing endConnection never reaches the caller.
     */
    public void endConnection() {
        try {
            if (billingClient != null) {
                try {
                    billingClient.endConnection();
                } catch(Exception ex) {
                    Logs.d("billing_log", "endConnection() exception01: " + ex.getMessage());
                }
                Logs.d("billing_log", "endConnection()");
            }
        } catch(Exception ex) {
            Logs.d("billing_log", "endConnection() exception02: " + ex.getMessage());
        }
    }

    /**
     * Clears both product lists before each query, so repeated connections do not duplicate
     * entries in the broadcast.
     */
    private void queryAvailableProducts() {
        if( !myProducts.isEmpty() )
            myProducts.clear();
        if( !myProductsInApp.isEmpty() )
            myProductsInApp.clear();

        QueryProductDetailsParams.Product weeklyProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(WEEKLY_SUB_ID).setProductType("subs").build();

        QueryProductDetailsParams.Product monthlyProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(MONTHLY_SUB_ID).setProductType("subs").build();

        QueryProductDetailsParams.Product yearlyProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(YEARLY_SUB_ID).setProductType("subs").build();

        // Immutable list of the subscription products
        List<QueryProductDetailsParams.Product> productList = ImmutableList.of(weeklyProduct, monthlyProduct, yearlyProduct);

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();

        // Reset before sending the query, so answers from this query count from zero.
        totalResponses.set(0);
        ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> products) {
                Logs.d("billing_log", "queryProducts(). queryProductDetailsAsync. billingClient != null :-). products.size: " + products.size());
                // Keeps the library's list for launchPurchaseFlow; the cast requires the returned
                // list to be an ArrayList.
                BillingManager.this.products = (ArrayList<ProductDetails>)products;

                Intent intent = new Intent(BILLING_SETUP_INIT);

                for(int i = 0; i < products.size(); i++ ) {
                    Logs.d("billing_log", "queryProducts(). queryProductDetailsAsync. " + i + ": " + products.get(i).getName() + ", " + products.get(i).getProductId() + ", " + products.get(i).getProductType() + ", " + products.get(i).getDescription());

                    String  realPriceStr = null;
                    // Any missing offer or phase lands in the catch, and the product is added with
                    // a null price.
                    try {
                        // formatted price of the first pricing phase of the first offer
                        realPriceStr = products.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    } catch( Exception ex ) {
                        Logs.d("billing_log", "get price exception: " + ex.getMessage());
                    }
                    myProducts.add( new MyProductDetails().setName(products.get(i).getName()).setId(products.get(i).getProductId()).setType(products.get(i).getProductType()).setDescription(products.get(i).getDescription()).setPrice(realPriceStr) );
                    Logs.d("billing_log", "queryProducts(). queryProductDetailsAsync. " + i + ": " + products.get(i).getSubscriptionOfferDetails());
                }
                // With TOTAL_RESPONSES at 1, only the first answer after a reset broadcasts; a
                // second answer for the same query reaches 2 and sends nothing.
                if(totalResponses.incrementAndGet() == TOTAL_RESPONSES) {
                    myProducts.addAll(myProductsInApp);
                    intent.putParcelableArrayListExtra(PARCELABLE_BILLING_PRODUCTS, myProducts);
                    mContext.sendBroadcast(intent);
                }
            }
        };

        // Query the product details; every outcome is reported to the listener
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }

    /**
     * Loads the same three subscriptions through the older SkuDetails API. The result (even null)
     * replaces skuDetailsList, is broadcast with its response code, and then runs the coin check
     * and the VIP tag update.
     */
    private void querySkuDetails() {
        if(!billingClient.isReady()) {
            Log.d(IAP_TAG, "querySkuDetails: BillingClient is not ready");
        }
        Log.d(IAP_TAG, "querySkuDetails: SUBS");
        List<String> skuList = new ArrayList<>();
        skuList.add(WEEKLY_SUB_ID);
        skuList.add(MONTHLY_SUB_ID);
        skuList.add(YEARLY_SUB_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(new ArrayList<>(skuList));
        params.setType("subs");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,  List< SkuDetails > skuDetailsList) {
                if(billingResult == null) {
                    Log.d(IAP_TAG, "onSkuDetailsResponse: null BillingResult");
                    return;
                }
                if(skuDetailsList != null) {
                    Log.d(IAP_TAG, "querySkuDetails: " + skuDetailsList.size() + " sku list(s)");
                } else {
                    Log.d(IAP_TAG, "querySkuDetails: with no sku list");
                }

                // Assigned before the response code is checked, so an error answer can leave the
                // list null and turn getSubscription results into null.
                BillingManager.this.skuDetailsList = skuDetailsList;
                int response = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                // 0 is OK and 1 is USER_CANCELED in BillingResponseCode; every branch only logs,
                // and execution always continues to the broadcast.
                switch (response) {
                    case 0:
                        Log.d(IAP_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                        if (BillingManager.this.skuDetailsList == null) {
                            Log.d(IAP_TAG, "onSkuDetailsResponse: null SkuDetails list");
                        }
                        break;
                    case 1:
                        Log.d(IAP_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                        break;
                    case -1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        Log.d(IAP_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                        break;
                    default:
                        Log.d(IAP_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                        break;
                }

                Intent intent = new Intent(BILLING_SETUP_INIT);
                // The extra keys come from string resources, so receivers must read them with the
                // same resource strings.
                intent.putExtra(mContext.getString(R.string.billing_response_code), response);
                intent.putExtra(mContext.getString(R.string.billing_response_debug_message), debugMessage);
                mContext.sendBroadcast(intent);

                // null reuses a purchase stored by an earlier processPurchases call, now that
                // SkuDetails are available.
                checkForExtraAICoins(mContext, null);
                checkIsAlreadyBuy();
            }
        });
    }

    /**
     * Purchase waiting for the AI coin check: set in checkForExtraAICoins, read in the time
     * callback and cleared only after a completed grant check.
     */
    private Purchase purchase = null;
}
