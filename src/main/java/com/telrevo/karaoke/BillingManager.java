package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import ca.t6_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.common.collect.o0_2;
import com.google.common.collect.v_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrevo.karaoke.ai.AICoins;
import com.telrevo.karaoke.billing.MyProductDetails;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.onesignal.OneSignalUtilities;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.TimeUtils;
import com.telrevo.karaoke.volley.OKHttp;

import ea.i_2;

import app.billing.a_2;
import app.billing.d_2;
import app.billing.j;
import app.billing.l0_2;
import app.billing.m_2;
import app.billing.n_2;
import app.billing.q;
import app.billing.s_2;
import app.billing.t0_2;
import app.billing.t_2;
import app.billing.u0_2;
import app.billing.u_2;

import java.time.Period;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingManager {
    private static Handler handler;
    private static final int TRIAL_MODE = 0;

    public static final String BILLING_RESPONSE_CODE = "billing_response_code";
    public static final String BILLING_RESPONSE_DEBUG_MESSAGE = "billing_response_debug_message";
    public static final String BILLING_OK = "billing_ok";
    public static final String WEEKLY_SUB_ID = "split_weekly_1";
    public static final String MONTHLY_SUB_ID = "split_monthly_1";
    public static final String YEARLY_SUB_ID = "split_yearly_1";
    public static final String BILLING_SETUP_INIT = "billing_setup_init";
    public static final String PARCELABLE_BILLING_PRODUCTS = "billing_products_parcelable";

    private static final String IAP_TAG = "iap_log";

    private static final String LOG_TAG = "log_tag";

    private String topic = "";
    private AtomicInteger totalResponses = new AtomicInteger(0);
    private int TOTAL_RESPONSES = 2;
    // Products loaded from PLAY Console to show to customer
    private ArrayList<m_2> products;
    private ArrayList<m_2> productsInApp;
    private ArrayList<MyProductDetails> myProducts = new ArrayList<>();
    private ArrayList<MyProductDetails> myProductsInApp = new ArrayList<>();

    public f3.c_2 billingClient = null;
    public List<SkuDetails> skuDetailsList = null;
    public List<Purchase> purchasesList = null; // cached purchases list

    private AtomicInteger readyToPurchase = new AtomicInteger(-1);

    // Store the context
    private Context mContext = null;
    private Context applicationContext = null;

    // Reconnect timer values
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L; // 15 minutes

    public static AtomicInteger isSubscribed = new AtomicInteger(-1);

    // Single shared instance
    private static BillingManager mInstance = null;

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

    private s_2 purchaseUpdateListener = new s_2() {
        @Override
        public void onPurchasesUpdated(j billingResult, List<Purchase> purchases) {
            Logs.d(IAP_TAG, "onPurchasesUpdated: BillingResponse " + billingResult.a + " " + billingResult.b);
            if (billingResult.a == 0 && purchases != null) {
                queryPurchases();

                Intent intent = new Intent(BILLING_OK);
                mContext.sendBroadcast(intent);
            }
        }
    };

    public void handlePendingPurchases(Context context) {
        if( billingClient == null || !billingClient.c()) {
            Logs.d("billing_log", "handlePendingPurchases() inapp. billingClient is null or not ready: billingClient null? " +
                    (billingClient == null? "yes" : "no, ready: " + billingClient.c()));
            return;
        }
        Logs.d("billing_log", "handlePendingPurchases(). queryPurchasesAsync waiting for callback..");
        // Query subscriptions
        ((d_2) billingClient).k("subs", (billingResult, list) -> {
            if (billingResult.a == 0) {
                Logs.d("billing_log", "handlePendingPurchases() subs. queryPurchasesAsync callback received. response OK. "
                        + "list.size(): " + (list != null? list.size() + " purchases" : "null"));
                if (list != null && !list.isEmpty()) {
                    for (Purchase purchase : list) {
                        if (purchase.a() == 1 &&
                                purchase.c.optBoolean("acknowledged", true)) {
                            isSubscribed.set(1); // OK, set subscribe YES!
                            Logs.d("billing_log", "handlePendingPurchases() subs. purchased and acknowledged. isSubscribe = 1");
                        } else if (purchase.a() == 1 &&
                                !purchase.c.optBoolean("acknowledged", true)) {
                            Logs.d("billing_log", "handlePendingPurchases() subs. verify not acknowledge purchase: " + purchase.a + "  isSubscribe = false");
                            acknowledgePurchase(context, purchase);
                        } else {
                            Logs.d("billing_log", "handlePendingPurchases() subs. not purchased for some " +
                                    "reason: " + purchase.a + "  isSubscribe = false");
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
                Logs.d("billing_log", "handlePendingPurchases() subs. queryPurchasesAsync end. response NOT OK. "
                        + billingResult.a + ", " + billingResult.b);
            }
        });
    }

    private void queryPurchases() {
        if(!billingClient.c()) {
            Log.d(IAP_TAG, "queryPurchases: BillingClient is not ready");
        }
        ((d_2) billingClient).k("subs", (billingResult, list) -> {
            processPurchases(list);
        });
    }

    private void acknowledgePurchase(Context context, Purchase purchase) {
        Logs.d("billing_log", "acknowledgePurchase().");
        new a_2.a_3();
        String purchaseToken = purchase.b();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        a_2 acknowledgePurchaseParams = new a_2();
        acknowledgePurchaseParams.a = purchaseToken;
        billingClient.a(acknowledgePurchaseParams,
                billingResult -> acknowledgePurchaseCallback(context, billingResult) );

        Logs.d("billing_log", "acknowledgePurchase(). Purchase Token: " + purchase.b());
        Logs.d("billing_log", "acknowledgePurchase(). Purchase Time: " + purchase.c.optLong("purchaseTime"));
        Logs.d("billing_log", "acknowledgePurchase(). Purchase OrderID: " + purchase.c.optString("orderId"));
    }

    private void acknowledgePurchaseCallback(Context context, j billingResult) {
        if (billingResult.a == 0) {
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

    private void processPurchases(List<Purchase> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            Log.d("purchase_log", "processPurchases: " + purchases.size() + " purchase(s)");

            purchasesList = purchases;

            boolean isAcknowledgePurchase = MySharedPreferences.isAcknowledgePurchase(mContext);
            Bundle eventParams = new Bundle();
            if( !isAcknowledgePurchase ) {
                try {
                    SkuDetails skuDetails = getSubscription(mItemId);
                    if( skuDetails != null ) {
                        Log.d("purchase_log", "logBillingRevenue()");
                        eventParams.putString("log_revenue_succeeded", mItemId);
                        String price = skuDetails.b.has("original_price") ? skuDetails.b.optString("original_price") : skuDetails.a();
                        EventTracker.getInstance()
                                .logBillingRevenue(mContext, applicationContext,
                                        skuDetails.c(),
                                        price,
                                        skuDetails.b.optString("price_currency_code"),
                                        skuDetails.b());
                    } else {
                        eventParams.putString("log_revenue_failed", "sku_details_null");
                        Log.d("purchase_log", "logBillingRevenue() not called as skyDetails is null");
                        EventTracker.getInstance()
                                .logBillingRevenue(mContext, applicationContext, "null", "null", "null", "null");
                    }
                    FirebaseAnalytics.getInstance(mContext).b("appsflyer_purchase", eventParams);
                    MySharedPreferences.setAcknowledgePurchase(mContext);
                }
                catch(Exception ex) {
                    eventParams.putString("log_revenue_failed", "ex:" + ex.getMessage());
                    if(mContext != null)
                        FirebaseAnalytics.getInstance(mContext).b("appsflyer_purchase", eventParams);
                }
            }

            for (final Purchase purchase : purchases) {
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    new a_2.a_3();
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a_2 acknowledgePurchaseParams = new a_2();
                    acknowledgePurchaseParams.a = purchaseToken;
                    billingClient.a(acknowledgePurchaseParams,
                            new f3.b_2() {
                                @Override
                                public void onAcknowledgePurchaseResponse(j billingResult) {
                                    int response = billingResult.a;
                                    String debugMessage = billingResult.b;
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

    private void checkForExtraAICoins(Context context, Purchase purchase) {
        Log.d("ai_log", "checkForExtraAICoins. isAlreadyBuy? " + isAlreadyBuy());
        if(purchase != null ) {
            this.purchase = purchase;
        }

        if( skuDetailsList != null && !skuDetailsList.isEmpty() ) {
                if (this.purchase != null && isAlreadyBuy()) {
                    SkuDetails sku = getSubscription((String) this.purchase.c().get(0));
                    if (sku == null) {
                        return;
                    }
                    OKHttp http = new OKHttp();
                    http.setListener(new OKHttp.OnListener() {
                        @Override
                        public void onTimeReceived(long time) {
                            OKHttp.OnListener.super.onTimeReceived(time);
                            if (time == -1) {
                                return; // time could not be fetched
                            }
                            Purchase currentPurchase = BillingManager.this.purchase;
                            Logs.d("ai_log", "checkForExtraAICoins. processGetTime received. purchase time: " + currentPurchase.c.optLong("purchaseTime"));
                            long subscriptionDuration, installationDateInMillis = BillingManager.this.purchase.c.optLong("purchaseTime");
                            subscriptionDuration = time - installationDateInMillis;
                            Logs.d("ai_log", "subscription duration: " + subscriptionDuration);
                            long subscriptionDurationInDays = TimeUtils.inDays(subscriptionDuration);
                            boolean hasTrialPeriod = false;
                            if (Utilities.isNotEmpty(sku.b.optString("freeTrialPeriod"))) {
                                try {
                                    Period trialPeriod = Period.parse(sku.b.optString("freeTrialPeriod"));
                                    hasTrialPeriod = true;
                                    if (subscriptionDurationInDays < trialPeriod.getDays()) {
                                        return; // still inside the free trial
                                    }
                                } catch (Exception ex) {
                                    // keep the value determined so far
                                }
                            }

                            if (((String) BillingManager.this.purchase.c().get(0)).equals("split_weekly_1")) {
                                int weeksPassed = (int) (subscriptionDurationInDays / 7L);
                                Log.d("ai_log", "weekly. weekspassed: " + (weeksPassed) + ", weeks passed in prefs: " + MySharedPreferences.getSubscriptionWeeksPassed(context, hasTrialPeriod));
                                if (MySharedPreferences.getSubscriptionWeeksPassed(context, hasTrialPeriod) < weeksPassed) {
                                    MySharedPreferences.setSubscriptionWeeksPassed(context, weeksPassed);
                                    int leftAiCoins = AICoins.getTotal(context);
                                    Logs.d("ai_log", "weekly. setAiCoins from: " + leftAiCoins + " to " + (AICoins.getTotal(context) + RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityWeeklyAiSongs()));
                                    AICoins.setTotalIfEnoughCoins(context, RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityWeeklyAiSongs());
                                    zj.b_2.b().f(new EventBusObject().setType(7));
                                }
                            } else if (((String) BillingManager.this.purchase.c().get(0)).equals("split_monthly_1")) {
                                int monthsPassed = (int) (subscriptionDurationInDays / 30L);
                                Logs.d("ai_log", "monthly. monthspassed: " + (monthsPassed) + ", months passed in prefs: " + MySharedPreferences.getSubscriptionMonthsPassed(context, hasTrialPeriod));
                                if (MySharedPreferences.getSubscriptionMonthsPassed(context, hasTrialPeriod) < monthsPassed) {
                                    MySharedPreferences.setSubscriptionMonthsPassed(context, monthsPassed);
                                    int leftAiCoins = AICoins.getTotal(context);
                                    Logs.d("ai_log", "weekly. setAiCoins from: " + leftAiCoins + " to " + (AICoins.getTotal(context) + RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityMonthlyAiSongs()));
                                    AICoins.setTotalIfEnoughCoins(context, RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityMonthlyAiSongs());
                                    zj.b_2.b().f(new EventBusObject().setType(7));
                                }
                            } else if (((String) BillingManager.this.purchase.c().get(0)).equals("split_yearly_1")) {
                                int yearsPassed = (int) (subscriptionDurationInDays / 365L);
                                Logs.d("ai_log", "yearly. yearspassed: " + (yearsPassed) + ", years passed in prefs: " + MySharedPreferences.getSubscriptionYearsPassed(context, hasTrialPeriod));
                                if (MySharedPreferences.getSubscriptionYearsPassed(context, hasTrialPeriod) < yearsPassed) {
                                    MySharedPreferences.setSubscriptionYearsPassed(context, yearsPassed);
                                    int leftAiCoins = AICoins.getTotal(context);
                                    Logs.d("ai_log", "yearly. setAiCoins from: " + leftAiCoins + " to " + (AICoins.getTotal(context) + RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityYearlyAiSongs()));
                                    AICoins.setTotalIfEnoughCoins(context, RemoteConfigLocalUtilities.getRCLChatGPT(context).getQuantityYearlyAiSongs());
                                    zj.b_2.b().f(new EventBusObject().setType(7));
                                }
                            }
                            BillingManager.this.purchase = null;
                        }
                    });
                    Logs.d("ai_log", "checkForExtraAICoins. processGetTime....");
                    http.processGetTime(context);
                }
        }
    }

    private void checkIsAlreadyBuy() {
        OneSignalUtilities.setVipTag(isAlreadyBuy());
    }

    private void retryBillingServiceConnectionWithExponentialBackoff() {
        Logs.d("billing_log", "retryConnection in " + reconnectMilliseconds + " ms....");
        if( handler != null ) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run () {
                    startConnection(mContext);
                }
            }, reconnectMilliseconds);
        }
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS); // keep retry each 15 minutes max
    }

    public SkuDetails getSubscription(String id) {
        if( skuDetailsList == null )
            return null;
        for( SkuDetails details : skuDetailsList ) {
            if( details.b().equals(id) ) {
                return details;
            }
        }
        return null;
    }

    private String mItemId = "";

    public void launchPurchaseFlow(Activity activity, String productId) {
        if (products == null && productsInApp == null) {
            Logs.d("billing_log", "launchPurchaseFlow(). products is null and productsInApp is null");
            return;
        }

        m_2 productDetails = null;
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).c.equals(productId)) {
                    productDetails = products.get(i);
                    break;
                }
            }
        }
        if (productDetails == null && productsInApp != null) {
            for (int i = 0; i < productsInApp.size(); i++) {
                if (productsInApp.get(i).c.equals(productId)) {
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
        if (productDetails.d.equals("subs")) {
            offerToken = ((m_2.d_2) productDetails.j.get(0)).a;
        } else if (productDetails.d.equals("inapp")) {
            offerToken = "";
        }

        f3.i_2.b_2.a_2 productParamsBuilder = new f3.i_2.b_2.a_2();
        productParamsBuilder.a = productDetails;
        if (productDetails.a() != null) {
            productParamsBuilder.b = productDetails.a().a;
        }
        productParamsBuilder.b = offerToken;
        if (productParamsBuilder.a == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        o0_2 productParamsList = v_2.p(new f3.i_2.b_2(productParamsBuilder));

        f3.i_2.a_2 flowParamsBuilder = new f3.i_2.a_2();
        flowParamsBuilder.c = new ArrayList<>(productParamsList);
        f3.i_2 billingFlowParams = flowParamsBuilder.a();
        j billingResult = billingClient.d(activity, billingFlowParams);

        Logs.d("billing_log", "launchPurchaseFlow(): BillingResponse " + billingResult.a + " " + billingResult.b);
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void initBillingProcessor(Context context, Context applicationContext) {
        mContext = context;
        this.applicationContext = applicationContext;

        s_2 listener = new s_2() {
            @Override
            public void onPurchasesUpdated(j billingResult, List<Purchase> purchases) {
                Logs.d("billing_log", "init::onPurchaseUpdated(). list.size() " + (purchases==null? "null" : purchases.size()));
                if (billingResult.a == 0 && purchases != null) {
                    Logs.d("billing_log", "init::onPurchaseUpdated(). list.size(). iterating list to acknowledge purchase for each that was not");
                    for (Purchase purchase : purchases) {
                        if( !purchase.c.optBoolean("acknowledged", true) ) {
                            acknowledgePurchase(context, purchase);
                        } else {
                            Logs.d("billing_log", "init::onPurchaseUpdated(). isSubscribed = 1;");
                            isSubscribed.set(1);
                        }
                    }
                } else {
                    Logs.d("billing_log", "init::onPurchaseUpdated(). billingResult.getResponseCode() == "
                            + billingResult.a + ", " + billingResult.b + ", "
                            + (purchases == null? "null" : purchases.size()));
                }
            }
        };

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            billingClient = new d_2(true, context, listener );
        }

        startConnection(context);

        // Handler used to schedule reconnection attempts
        try {
            handler = new Handler(Looper.getMainLooper());
        } catch(Exception ex) {
        }
    }

    public boolean isAlreadyBuy() {
        return isSubscribed.get() == 1;
    }

    public void subscribe(String itemId) {
        mItemId = itemId;
        SkuDetails sku = getSubscription(itemId);

        if(sku == null) {
            return;
        }

        // Launch the billing flow
        f3.i_2.a_2 builder = new f3.i_2.a_2();
        ArrayList<SkuDetails> list = new ArrayList<>();
        list.add(sku);
        builder.d = list;
        f3.i_2 billingFlowParams = builder.a();
        j billingResult = billingClient.d((Activity) mContext, billingFlowParams);

        Log.d(IAP_TAG, "launchBillingFlow: BillingResponse " + billingResult.a + " " + billingResult.b);
    }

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

    public void startConnection(Context context) {
        Logs.d("billing_log", "startConnection....");
        if( billingClient.c() ) {
            Logs.d("billing_log", "startConnection(). billingClient is already ready. showProducts and return.");
            queryAvailableProducts();
            return;
        }

        billingClient.f(new f3.h() {
            @Override
            public void onBillingSetupFinished(j billingResult) {
                Logs.d("billing_log", "startConnection(). onBillingSetupFinished");
                if (billingResult.a == 0) {
                    // The BillingClient is ready.
                    Logs.d("billing_log", "startConnection(). onBillingSetupFinished. OK. query products..");

                    queryAvailableProducts();
                    // Handle pending purchases
                    BillingManager.getInstance().handlePendingPurchases(context);
                } else {
                    Logs.d("billing_log", "startConnection(). onBillingSetupFinished. NOT OK: " + billingResult.b);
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

    public void endConnection() {
        try {
            if (billingClient != null) {
                try {
                    billingClient.b();
                } catch(Exception ex) {
                    Logs.d("billing_log", "endConnection() exception01: " + ex.getMessage());
                }
                Logs.d("billing_log", "endConnection()");
            }
        } catch(Exception ex) {
            Logs.d("billing_log", "endConnection() exception02: " + ex.getMessage());
        }
    }

    private void queryAvailableProducts() {
        if( !myProducts.isEmpty() )
            myProducts.clear();
        if( !myProductsInApp.isEmpty() )
            myProductsInApp.clear();

        t_2.b_2.a_2 weeklyBuilder = new t_2.b_2.a_2();
        weeklyBuilder.a = WEEKLY_SUB_ID;
        weeklyBuilder.b = "subs";
        t_2.b_2 weeklyProduct = weeklyBuilder.a();

        t_2.b_2.a_2 monthlyBuilder = new t_2.b_2.a_2();
        monthlyBuilder.a = MONTHLY_SUB_ID;
        monthlyBuilder.b = "subs";
        t_2.b_2 monthlyProduct = monthlyBuilder.a();

        t_2.b_2.a_2 yearlyBuilder = new t_2.b_2.a_2();
        yearlyBuilder.a = YEARLY_SUB_ID;
        yearlyBuilder.b = "subs";
        t_2.b_2 yearlyProduct = yearlyBuilder.a();

        // Immutable list of the subscription products
        Object[] subs = {weeklyProduct, monthlyProduct, yearlyProduct};
        t6_2.k(subs);
        o0_2 productList = v_2.j(3, subs);

        t_2.a_2 queryProductDetailsParamsBuilder = new t_2.a_2();
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // All products must share one product type
        HashSet<Object> productTypes = new HashSet<>();
        com.google.common.collect.a_2 iterator = productList.listIterator(0);
        while (iterator.hasNext()) {
            t_2.b_2 product = (t_2.b_2) iterator.next();
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        queryProductDetailsParamsBuilder.a = ea.t_2.l(productList);
        t_2 queryProductDetailsParams = new t_2(queryProductDetailsParamsBuilder);

        totalResponses.set(0);
        n_2 listener = new n_2() {
            @Override
            public void onProductDetailsResponse(j billingResult, List<m_2> products) {
                Logs.d("billing_log", "queryProducts(). queryProductDetailsAsync. billingClient != null :-). products.size: " + products.size());
                BillingManager.this.products = (ArrayList<m_2>)products;

                Intent intent = new Intent(BILLING_SETUP_INIT);

                for(int i = 0; i < products.size(); i++ ) {
                    Logs.d("billing_log", "queryProducts(). queryProductDetailsAsync. " + i + ": " + products.get(i).f_4 + ", " + products.get(i).c + ", " + products.get(i).d + ", " + products.get(i).g);

                    String  realPriceStr = null;
                    try {
                        // formatted price of the first pricing phase of the first offer
                        realPriceStr = ((m_2.b_2) ((m_2.d_2) products.get(i).j.get(0)).b.a.get(0)).a;
                    } catch( Exception ex ) {
                        Logs.d("billing_log", "get price exception: " + ex.getMessage());
                    }
                    myProducts.add( new MyProductDetails().setName(products.get(i).f_4).setId(products.get(i).c).setType(products.get(i).d).setDescription(products.get(i).g).setPrice(realPriceStr) );
                    Logs.d("billing_log", "queryProducts(). queryProductDetailsAsync. " + i + ": " + products.get(i).j);
                }
                if(totalResponses.incrementAndGet() == TOTAL_RESPONSES) {
                    myProducts.addAll(myProductsInApp);
                    intent.putParcelableArrayListExtra(PARCELABLE_BILLING_PRODUCTS, myProducts);
                    mContext.sendBroadcast(intent);
                }
            }
        };

        // Query the product details; every outcome is reported to the listener
        d_2 client = (d_2) billingClient;
        if (!client.c()) {
            listener.onProductDetailsResponse(l0_2.l, new ArrayList<>());
        } else if (!client.p) {
            i_2.g("BillingClient", "Querying product details is not supported.");
            listener.onProductDetailsResponse(l0_2.r, new ArrayList<>());
        } else if (client.j(new t0_2(client, queryProductDetailsParams, listener), 30000L, new u0_2(listener, 0), client.g()) == null) {
            listener.onProductDetailsResponse(client.i(), new ArrayList<>());
        }
    }

    private void querySkuDetails() {
        if(!billingClient.c()) {
            Log.d(IAP_TAG, "querySkuDetails: BillingClient is not ready");
        }
        Log.d(IAP_TAG, "querySkuDetails: SUBS");
        List<String> skuList = new ArrayList<>();
        skuList.add(WEEKLY_SUB_ID);
        skuList.add(MONTHLY_SUB_ID);
        skuList.add(YEARLY_SUB_ID);
        u_2.a_2 params = new u_2.a_2();
        params.b = new ArrayList<>(skuList);
        params.a = "subs";
        billingClient.e(params.a(), new f3.v_2() {
            @Override
            public void onSkuDetailsResponse(j billingResult,  List< SkuDetails > skuDetailsList) {
                if(billingResult == null) {
                    Log.d(IAP_TAG, "onSkuDetailsResponse: null BillingResult");
                    return;
                }
                if(skuDetailsList != null) {
                    Log.d(IAP_TAG, "querySkuDetails: " + skuDetailsList.size() + " sku list(s)");
                } else {
                    Log.d(IAP_TAG, "querySkuDetails: with no sku list");
                }

                BillingManager.this.skuDetailsList = skuDetailsList;
                int response = billingResult.a;
                String debugMessage = billingResult.b;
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
                intent.putExtra(mContext.getString(R.string.billing_response_code), response);
                intent.putExtra(mContext.getString(R.string.billing_response_debug_message), debugMessage);
                mContext.sendBroadcast(intent);

                checkForExtraAICoins(mContext, null);
                checkIsAlreadyBuy();
            }
        });
    }

    private Purchase purchase = null;
}
