/*
 * Runs a subscription screen that plays a muted looping video and offers two selectable plan cards
 * (monthly and yearly), with Continue starting a purchase. Card heights are measured after the
 * first layout pass, and the cards then resize with an animation. onCreate seeds mapProducts with
 * three plan entries and posts two height-measuring runnables. When both have run,
 * waitUntilButtonsHeightCalc reveals the plan area and selects yearly. onStart registers two
 * receivers and starts billing setup: the setup broadcast fills plan descriptions, builds data and
 * calls showPriceList, which enables purchasing, while a "billing_ok" broadcast closes the screen.
 * Continue passes SELECTED_SUB_ID to BillingManager's purchase flow.
 */
package com.telrevo.karaoke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.SkuDetails;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.billing.MyProductDetails;
import com.telrevo.karaoke.billing.SubsPlan;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The public static helpers below take the activity as an argument and read or write one private
 * member each; the nested receiver, the runnables and the animator listener go through them.
 */
public class BillingActivity extends BaseAppCompatActivity {
    /**
     * Plan ids serve as keys of mapProducts, as values of SELECTED_SUB_ID and as the ids handed to
     * BillingManager.
     */
    private static final String MONTHLY_SUB_ID = "split_monthly_1";
    /**
     * The value 2 matches the viewId that slideView and its listener treat as the monthly card;
     * YEARLY_VIEW_ID's value 1 matches the yearly card.
     */
    private static final int MONTHLY_VIEW_ID = 2;
    private static final String WEEKLY_SUB_ID = "split_weekly_1";
    private static final String YEARLY_SUB_ID = "split_yearly_1";
    private static final int YEARLY_VIEW_ID = 1;
    private Button backButton;
    private CircularProgressIndicator circularProgressIndicator;
    private RelativeLayout layoutProgress;
    private Context context;
    /**
     * Filled once by generateData in the order weekly, monthly, yearly, from the same SubsPlan
     * objects held in mapProducts.
     */
    public ArrayList<SubsPlan> data;
    private BillingBroadcastReceiver mBroadcastReceiver;
    private BillingSetupBroadcastReceiver mBroadcastSetupReceiver;
    private TextView mButtonContinue;
    private LinearLayout monthlyLayout;
    private RelativeLayout paymentPeriodAboveLayout;
    private LinearLayout paymentPeriodLayout;
    private ExoPlayer player;
    private PlayerView playerView;
    private TextView textViewPlayStoreEnabled;
    private LinearLayout yearlyLayout;
    /**
     * Starts empty and is set only by onClickMonthly and onClickYearly; both compare it
     * case-insensitively so tapping the already selected plan does nothing.
     */
    private String SELECTED_SUB_ID;
    /**
     * Both flags must be true before waitUntilButtonsHeightCalc computes diffHeight and picks the
     * default plan.
     */
    private boolean monthLayoutCalc;
    private boolean yearLayoutCalc;
    /**
     * Lets the first yearly selection, made automatically after measuring, recolor the cards
     * without resizing them.
     */
    private boolean onClickYearlyFirstTime;
    /**
     * monthHeight and yearHeight hold each card's current target height; slideView overwrites them
     * as soon as an animation starts. diffHeight is fixed once, after both cards are measured.
     */
    private int monthHeight;
    private int yearHeight;
    private int diffHeight;
    /**
     * True while the matching card animates; both click handlers ignore taps until both flags are
     * false again.
     */
    private boolean slideViewMonthStarted;
    private boolean slideViewYearStarted;
    private boolean isPurchaseEnabled;
    /**
     * Starts true and keeps its previous value when the package lookup in enableViews throws.
     */
    public boolean isPlayStoreEnabled;
    /**
     * Keyed by plan id; seeded in onCreate, and the setup receiver changes the stored plans'
     * descriptions in place.
     */
    private HashMap<String, SubsPlan> mapProducts;

    /**
     * Registered for the "billing_ok" action; any such broadcast closes the screen without reading
     * extras.
     */
    public class BillingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    public class BillingSetupBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to 0 when the broadcast carries no response code.
            int responseCode = intent.getIntExtra("billing_response_code", 0);
            String responseMessage = intent.getStringExtra("billing_response_debug_message");
            ArrayList<MyProductDetails> productDetails = intent.getParcelableArrayListExtra("billing_products_parcelable");
            // With no products the progress overlay stays up and Continue stays dimmed; nothing is
            // built and no price labels are set.
            if (productDetails == null || productDetails.isEmpty()) {
                Logs.d("billing_log", "billing products received: " + (productDetails == null ? "null" : productDetails.size()));
                BillingActivity.disableViews(BillingActivity.this);
                return;
            }
            for (int j = 0; j < productDetails.size(); j++) {
                Logs.d("billing_log", "received product " + j + ": " + ((MyProductDetails) productDetails.get(j)).toString());
                // Products whose id is not one of the three seeded plans are ignored.
                if (BillingActivity.this.mapProducts.containsKey(((MyProductDetails) productDetails.get(j)).getId())) {
                    // The description is price, " / ", then the localized period word
                    // (File.separator is "/" on Android). For example, a weekly price of "$1.99"
                    // becomes "$1.99 / " followed by the week string.
                    if (((MyProductDetails) productDetails.get(j)).getId().equals(BillingActivity.WEEKLY_SUB_ID)) {
                        ((SubsPlan) BillingActivity.this.mapProducts.get(((MyProductDetails) productDetails.get(j)).getId())).setPlanDescription(((MyProductDetails) productDetails.get(j)).getPrice() + " " + File.separator + " " + BillingActivity.this.getString(R.string.week));
                    } else if (((MyProductDetails) productDetails.get(j)).getId().equals(BillingActivity.MONTHLY_SUB_ID)) {
                        ((SubsPlan) BillingActivity.this.mapProducts.get(((MyProductDetails) productDetails.get(j)).getId())).setPlanDescription(((MyProductDetails) productDetails.get(j)).getPrice() + " " + File.separator + " " + BillingActivity.this.getString(R.string.month));
                    } else if (((MyProductDetails) productDetails.get(j)).getId().equals(BillingActivity.YEARLY_SUB_ID)) {
                        ((SubsPlan) BillingActivity.this.mapProducts.get(((MyProductDetails) productDetails.get(j)).getId())).setPlanDescription(((MyProductDetails) productDetails.get(j)).getPrice() + " " + File.separator + " " + BillingActivity.this.getString(R.string.year));
                    }
                }
            }
            // generateData only fills data when it is empty, so a repeated setup broadcast adds no
            // duplicates; the plans already in data are the objects just updated.
            BillingActivity.this.generateData();
            BillingActivity.this.showPriceList(responseCode, responseMessage);
        }
    }

    /**
     * Posted to the yearly card, so it runs after layout, when getHeight returns the measured
     * size.
     */
    class YearlyLayoutHeightRunnable implements Runnable {
        YearlyLayoutHeightRunnable() {
        }

        @Override
        public void run() {
            // The flag is set before the height check so that whichever runnable runs second sees
            // both flags true.
            BillingActivity.markYearLayoutCalc(BillingActivity.this);
            BillingActivity.setYearHeight(BillingActivity.this, BillingActivity.getYearlyLayout(BillingActivity.this).getHeight());
            BillingActivity.this.waitUntilButtonsHeightCalc();
        }
    }

    /**
     * The monthly counterpart of the yearly runnable; both feed the same
     * waitUntilButtonsHeightCalc.
     */
    class MonthlyLayoutHeightRunnable implements Runnable {
        MonthlyLayoutHeightRunnable() {
        }

        @Override
        public void run() {
            BillingActivity.markMonthLayoutCalc(BillingActivity.this);
            BillingActivity.setMonthHeight(BillingActivity.this, BillingActivity.getMonthlyLayout(BillingActivity.this).getHeight());
            BillingActivity.this.waitUntilButtonsHeightCalc();
        }
    }

    /**
     * Purchasing starts disabled and stays so until showPriceList succeeds; context is the
     * activity itself.
     */
    public BillingActivity() {
        this.data = new ArrayList();
        this.context = this;
        this.monthLayoutCalc = false;
        this.yearLayoutCalc = false;
        this.onClickYearlyFirstTime = true;
        this.monthHeight = 0;
        this.yearHeight = 0;
        this.diffHeight = 0;
        this.slideViewMonthStarted = false;
        this.slideViewYearStarted = false;
        this.isPurchaseEnabled = false;
        this.isPlayStoreEnabled = true;
        this.SELECTED_SUB_ID = "";
        this.mapProducts = new HashMap();
    }

    /**
     * Looks the progress views up again on every call. true hides the overlay (8 is GONE) and
     * makes Continue fully opaque; false shows it (0 is VISIBLE) and sets alpha 0.5.
     * isPurchaseEnabled mirrors the argument.
     */
    private void enableViews(boolean enable) {
        int visible;
        this.isPurchaseEnabled = enable;
        layoutProgress = (RelativeLayout) findViewById(R.id.progress_layout);
        circularProgressIndicator = (CircularProgressIndicator) findViewById(R.id.circularProgressIndicator);
        textViewPlayStoreEnabled = (TextView) findViewById(R.id.text_view_play_store_enabled);
        if (this.mButtonContinue != null) {
            this.mButtonContinue.setAlpha(enable ? 1.0f : 0.5f);
        }
        View view = layoutProgress;
        if (enable) {
            visible = 8;
        } else {
            visible = 0;
        }
        if (view != null) {
            view.setVisibility(visible);
        }
        // Reads whether the Play Store package is enabled; a lookup failure, for example when the
        // package is absent, is only logged.
        try {
            this.isPlayStoreEnabled = getPackageManager().getPackageInfo("com.android.vending", 0).applicationInfo.enabled;
        } catch (Exception e) {
            Logs.e("billing_log", "exception: " + e.getMessage());
        }
        // Shows the Play Store notice and hides the spinner; nothing in this method hides the
        // notice again.
        if (!this.isPlayStoreEnabled) {
            this.textViewPlayStoreEnabled.setVisibility(0);
            this.circularProgressIndicator.setVisibility(8);
        }
    }

    /**
     * Creates the list if needed, then appends the weekly, monthly and yearly plans in that order,
     * skipping missing keys, and only when the list is empty. It returns the same list instance
     * each time.
     */
    private ArrayList<SubsPlan> generateData() {
        if (this.data == null) {
            Logs.d("billing_log", "data is null. new...");
            this.data = new ArrayList();
        }
        if (this.data.isEmpty()) {
            Logs.d("billing_log", "data is empty. fill...");
            if (this.mapProducts.get(WEEKLY_SUB_ID) != null) {
                this.data.add(this.mapProducts.get(WEEKLY_SUB_ID));
            }
            if (this.mapProducts.get(MONTHLY_SUB_ID) != null) {
                this.data.add(this.mapProducts.get(MONTHLY_SUB_ID));
            }
            if (this.mapProducts.get(YEARLY_SUB_ID) != null) {
                this.data.add(this.mapProducts.get(YEARLY_SUB_ID));
            }
        }
        return this.data;
    }

    /**
     * Called from each onStart and paired with the unregistering in onStop. Both receivers sit on
     * the application context and are not exported, so only this app's broadcasts reach them.
     * Billing setup starts after registration so its "billing_setup_init" reply has a receiver.
     */
    private void initBillingBroadcastReceiver() {
        this.mBroadcastReceiver = new BillingBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("billing_ok");
        getApplicationContext().registerReceiver(this.mBroadcastReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
        this.mBroadcastSetupReceiver = new BillingSetupBroadcastReceiver();
        IntentFilter intentFiltersp = new IntentFilter();
        intentFiltersp.addAction("billing_setup_init");
        getApplicationContext().registerReceiver(this.mBroadcastSetupReceiver, new IntentFilter(intentFiltersp), Context.RECEIVER_NOT_EXPORTED);
        BillingManager.getInstance().initBillingProcessor(this, getApplicationContext());
    }

    /**
     * Any lookup failure is swallowed and leaves the fields null, which onClick handlers,
     * enableViews and initPlayer check or tolerate.
     */
    private void initVIPPage() {
        try {
            this.mButtonContinue = (TextView) findViewById(R.id.btn_continue);
            this.playerView = (PlayerView) findViewById(R.id.playerView);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves a string resource to a URL and tries Chrome first. If Chrome is missing it clears
     * the package so any viewer can handle the intent; other failures are ignored. 268435456 is
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void openPdfInChrome(int to) {
        String url = getString(to);
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
        i.addFlags(268435456);
        i.setPackage("com.android.chrome");
        try {
            startActivity(i);
        } catch (ActivityNotFoundException ex) {
            try {
                i.setPackage(null);
                startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside and only OK dismisses it; a failure to
     * show it is printed and ignored.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("OK", null);
        builder.setCancelable(false);
        try {
            builder.create().show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * i is the billing response code from the setup broadcast. When the subscription lookup
     * returns null, an error dialog is shown and views stay disabled. Code 2 gets the
     * deactivated-accounts text; other codes use msg or a fallback, with the code appended. For
     * example, an empty msg with i = 3 becomes the something-went-wrong text followed by " (3)".
     */
    private void showPriceList(int i, String msg) {
        final SkuDetails skuDetails = BillingManager.getInstance().getSubscription("split_monthly_1");
        if (skuDetails == null) {
            if (this.context == null) {
                showMessage("Not Yet...", "In App Billing is not initialized");
            } else if (i != 2) {
                if (!Utilities.isNotEmpty(msg)) {
                    msg = this.context.getString(R.string.something_went_wrong_try_again);
                }
                msg = new StringBuilder(String.valueOf(msg)).append(" (").append(i).append(")").toString();
                showMessage(this.context.getString(R.string.oops), msg);
            } else {
                showMessage(this.context.getString(R.string.oops), this.context.getString(R.string.remove_deactivated_accounts));
            }
            return;
        }
        // Purchasing is enabled before the labels are set, so a later early return still leaves
        // Continue active.
        enableViews(true);
        TextView textView_weekly = (TextView) findViewById(R.id.txt_weekly);
        // The weekly label is the product name derived from the details' title, then ": " and
        // their price.
        textView_weekly.setText(new StringBuilder(String.valueOf(BillingManager.getInstance().getProductName(skuDetails.getTitle()))).append(": ").append(skuDetails.getPrice()).toString());
        SkuDetails skuDetailsMonthly = BillingManager.getInstance().getSubscription(MONTHLY_SUB_ID);
        // If the monthly details are missing, neither the monthly nor the yearly label is updated.
        if (skuDetailsMonthly == null) {
            return;
        }
        ((TextView) findViewById(R.id.txt_monthly)).setText(new StringBuilder(String.valueOf(skuDetailsMonthly.getPrice())).append(" / ").append(getString(R.string.month)).toString());
        SkuDetails skuDetailsYearly = BillingManager.getInstance().getSubscription(YEARLY_SUB_ID);
        if (skuDetailsYearly == null) {
            return;
        }
        ((TextView) findViewById(R.id.txt_yearly)).setText(new StringBuilder(String.valueOf(getString(R.string.just))).append(" ").append(skuDetailsYearly.getPrice()).append(" / ").append(getString(R.string.year)).toString());
    }

    public static void disableViews(BillingActivity billingActivity) {
        billingActivity.enableViews(false);
    }

    public static HashMap getMapProducts(BillingActivity billingActivity) {
        return billingActivity.mapProducts;
    }

    public static LinearLayout getMonthlyLayout(BillingActivity billingActivity) {
        return billingActivity.monthlyLayout;
    }

    public static LinearLayout getYearlyLayout(BillingActivity billingActivity) {
        return billingActivity.yearlyLayout;
    }

    public static void markMonthLayoutCalc(BillingActivity billingActivity) {
        billingActivity.monthLayoutCalc = true;
    }

    public static void markYearLayoutCalc(BillingActivity billingActivity) {
        billingActivity.yearLayoutCalc = true;
    }

    public static void refreshData(BillingActivity billingActivity) {
        billingActivity.generateData();
    }

    public static void setMonthHeight(BillingActivity billingActivity, int height) {
        billingActivity.monthHeight = height;
    }

    public static void setSlideViewMonthStarted(BillingActivity billingActivity, boolean isStarted) {
        billingActivity.slideViewMonthStarted = isStarted;
    }

    public static void setSlideViewYearStarted(BillingActivity billingActivity, boolean isStarted) {
        billingActivity.slideViewYearStarted = isStarted;
    }

    public static void setYearHeight(BillingActivity billingActivity, int height) {
        billingActivity.yearHeight = height;
    }

    public static void showPriceListFromResponse(BillingActivity billingActivity, int i, String msg) {
        billingActivity.showPriceList(i, msg);
    }

    /**
     * Draws a rounded rectangle (shape 0) with all eight corner radii equal to radius, a solid
     * fill and a 6-pixel stroke. Callers pass the card's current height as radius. Failures are
     * ignored.
     */
    public void customView(View view, int radius, int backgroundColor, int strokeColor) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadii(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius});
            gradientDrawable.setColor(backgroundColor);
            gradientDrawable.setStroke(6, strokeColor);
            view.setBackground(gradientDrawable);
        } catch (Exception e) {
        }
    }

    /**
     * 67108864 is FLAG_TRANSLUCENT_STATUS and masking with -8193 clears the light-status-bar flag.
     * The background is then pulled up by the status bar height to draw behind it, and the back
     * button is pushed down to statusBarHeight + 150 pixels. Any exception skips the remaining
     * steps, so backButton must already be set.
     */
    public void enableTransparentStatusBar(Context context) {
        try {
            getWindow().setFlags(67108864, 67108864);
            getWindow().setStatusBarColor(0);
            try {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(flags & -8193);
            } catch (Exception e) {
            }
            int statusBarHeight = Utilities.getStatusBarHeight(context);
            LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.background);
            ((ViewGroup.MarginLayoutParams) backgroundLayout.getLayoutParams()).topMargin = -statusBarHeight;
            backgroundLayout.requestLayout();
            ((ViewGroup.MarginLayoutParams) this.backButton.getLayoutParams()).topMargin = statusBarHeight + 150;
            this.backButton.requestLayout();
        } catch (Exception e2) {
        }
    }

    /**
     * Builds a new muted player that loops the bundled video (repeat mode 1 repeats the one item)
     * and starts it once prepared. Callers release any earlier player first; failures leave the
     * screen without video.
     */
    public void initPlayer() {
        try {
            final Context context = this.context;
            this.player = new ExoPlayer.Builder(context).build();
            this.player.setVolume(0.0f);
            this.player.setMediaItem(MediaItem.fromUri(Uri.parse("asset:///vip_video.mp4")));
            this.player.setRepeatMode(1);
            this.player.setPlayWhenReady(true);
            this.player.prepare();
            if (this.playerView != null) {
                this.playerView.setPlayer(this.player);
            }
        } catch (Exception e) {
        }
    }

    public void onClickBackSubscribe(View view) {
        finish();
    }

    /**
     * Disables the tapped view for 2000 ms to absorb double taps; a purchase starts only after
     * showPriceList has enabled views.
     */
    public void onClickContinue(View view) {
        ViewUtils.setClickableFalseForGivenMs(view, 2000);
        if (this.isPurchaseEnabled) {
            Utilities.logCat("onClickContinue | SELECTED_SUB_ID: " + this.SELECTED_SUB_ID);
            BillingManager.getInstance().launchPurchaseFlow(this, this.SELECTED_SUB_ID);
        }
    }

    /**
     * Skipped while either card animates or when monthly is already chosen. It moves the primary
     * border to monthly and swaps the badge background, then grows monthly and shrinks yearly by
     * diffHeight. For example, with month 200 and year 260, diff is 60: monthly animates 200→260
     * and yearly 260→200, and the stored heights swap.
     */
    public void onClickMonthly(View view) {
        if (!this.slideViewMonthStarted && !this.slideViewYearStarted && !this.SELECTED_SUB_ID.equalsIgnoreCase(MONTHLY_SUB_ID)) {
            customView(this.monthlyLayout, this.monthHeight, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_primary));
            customView(this.yearlyLayout, this.yearHeight, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_light_seperator));
            findViewById(R.id.mostPopular).setBackgroundResource(R.drawable.rounded_color_light_seperator);
            slideView(2, this.monthlyLayout, this.monthHeight, this.monthHeight + this.diffHeight);
            slideView(1, this.yearlyLayout, this.yearHeight, this.yearHeight - this.diffHeight);
            this.SELECTED_SUB_ID = MONTHLY_SUB_ID;
        }
    }

    /**
     * Opens the resource URL with any capable app; a missing handler is ignored.
     */
    public void onClickPrivacy(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.privacy_policy_pdf))));
        } catch (Exception e) {
        }
    }

    public void onClickTerms(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.terms_of_use_pdf))));
        } catch (Exception e) {
        }
    }

    /**
     * The mirror of onClickMonthly. The first call, from waitUntilButtonsHeightCalc with a null
     * view, only recolors and keeps the measured heights. Later calls undo the monthly slide; for
     * example, month 260 and year 200 become month 200 and year 260.
     */
    public void onClickYearly(View view) {
        if (!this.slideViewMonthStarted && !this.slideViewYearStarted && !this.SELECTED_SUB_ID.equalsIgnoreCase(YEARLY_SUB_ID)) {
            customView(this.monthlyLayout, this.monthHeight, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_light_seperator));
            customView(this.yearlyLayout, this.yearHeight, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_primary));
            findViewById(R.id.mostPopular).setBackgroundResource(R.drawable.rounded_color_primary);
            if (!this.onClickYearlyFirstTime) {
                slideView(2, this.monthlyLayout, this.monthHeight, this.monthHeight - this.diffHeight);
                slideView(1, this.yearlyLayout, this.yearHeight, this.yearHeight + this.diffHeight);
            }
            this.onClickYearlyFirstTime = false;
            this.SELECTED_SUB_ID = YEARLY_SUB_ID;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_layout);
        Utilities.handleWindow(this, getWindow(), 1);
        // Each plan is keyed by its own id before any broadcast can arrive, because receivers are
        // registered only in onStart.
        this.mapProducts.put(WEEKLY_SUB_ID, new SubsPlan().setPlanId(WEEKLY_SUB_ID));
        this.mapProducts.put(MONTHLY_SUB_ID, new SubsPlan().setPlanId(MONTHLY_SUB_ID));
        this.mapProducts.put(YEARLY_SUB_ID, new SubsPlan().setPlanId(YEARLY_SUB_ID));
        // backButton must be found before enableTransparentStatusBar, which moves its margin.
        this.backButton = (Button) findViewById(R.id.btn_back_subscribe);
        this.layoutProgress = (RelativeLayout) findViewById(R.id.progress_layout);
        this.circularProgressIndicator = (CircularProgressIndicator) findViewById(R.id.circularProgressIndicator);
        this.textViewPlayStoreEnabled = (TextView) findViewById(R.id.text_view_play_store_enabled);
        enableTransparentStatusBar(this.context);
        this.paymentPeriodLayout = (LinearLayout) findViewById(R.id.lay_payment_period);
        this.paymentPeriodAboveLayout = (RelativeLayout) findViewById(R.id.lay_payment_period_above);
        this.yearlyLayout = (LinearLayout) findViewById(R.id.lay_yearly);
        // Both runnables run only after the first layout pass, so their getHeight values are real
        // sizes.
        this.yearlyLayout.post(new YearlyLayoutHeightRunnable());
        this.monthlyLayout = (LinearLayout) findViewById(R.id.lay_monthly);
        this.monthlyLayout.post(new MonthlyLayoutHeightRunnable());
        initVIPPage();
        // isPurchaseEnabled is still false here, so the screen opens with the progress overlay
        // shown and Continue dimmed.
        enableViews(this.isPurchaseEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes BillingManager's billing connection when the screen is destroyed.
        BillingManager.getInstance().endConnection();
    }

    /**
     * When Util.SDK_INT is at most 23, the player lives between onResume and onPause; otherwise it lives
     * between onStart and onStop. Each pair creates and releases it on the same side.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.d("billing_log", "handlePendingPurchases? YES");
        // Pending purchases are checked on every resume, not only on the first.
        BillingManager.getInstance().handlePendingPurchases(this);
        // On newer SDKs onStart normally creates the player; here it is created only when none
        // exists.
        if (Util.SDK_INT <= 23 || this.player == null) {
            initPlayer();
            if (this.playerView != null) {
                this.playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (Util.SDK_INT > 23) {
                initPlayer();
                if (this.playerView != null) {
                    this.playerView.onResume();
                }
            }
        } catch (Exception e) {
        }
        // Receivers are registered on every start because onStop unregisters them.
        initBillingBroadcastReceiver();
    }

    @Override
    public void onStop() {
        try {
            // Unregistering comes before super.onStop; an exception, such as a receiver that is
            // not registered, is ignored.
            getApplicationContext().unregisterReceiver(this.mBroadcastReceiver);
            getApplicationContext().unregisterReceiver(this.mBroadcastSetupReceiver);
        } catch (Exception e) {
        }
        try {
            if (Util.SDK_INT > 23) {
                if (this.playerView != null) {
                    this.playerView.onPause();
                }
                releasePlayer();
            }
        } catch (Exception e2) {
        }
        super.onStop();
    }

    /**
     * Nulling the field makes a repeated call do nothing and lets onResume's null check recreate
     * the player.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    /**
     * The third argument is the starting height of the animation. The target height is stored in
     * yearHeight (viewId 1) or monthHeight (viewId 2) at once, so the next click works from the
     * target. The layout height then animates over 200 ms with an accelerate-decelerate curve.
     */
    public void slideView(final int viewId, final View layoutToSlide, int diffHeight, int newHeight) {
        try {
            switch (viewId) {
                case 1:
                    this.yearHeight = newHeight;
                    break;
                case 2:
                    this.monthHeight = newHeight;
                    break;
                default:
                    break;
            }
            ValueAnimator slideAnimator = ValueAnimator.ofInt(new int[]{diffHeight, newHeight}).setDuration(200);
            slideAnimator.addUpdateListener(valueAnimator -> {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                layoutToSlide.getLayoutParams().height = value;
                layoutToSlide.requestLayout();
            });
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.play(slideAnimator);
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    switch (viewId) {
                        case 1:
                            BillingActivity.setSlideViewYearStarted(BillingActivity.this, true);
                            return;
                        case 2:
                            BillingActivity.setSlideViewMonthStarted(BillingActivity.this, true);
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    switch (viewId) {
                        case 1:
                            BillingActivity.setSlideViewYearStarted(BillingActivity.this, false);
                            return;
                        case 2:
                            BillingActivity.setSlideViewMonthStarted(BillingActivity.this, false);
                            return;
                        default:
                            return;
                    }
                }
            });
            animationSet.start();
        } catch (Exception e) {
        }
    }

    /**
     * Each measuring runnable calls this, but only the second call, with both flags set, acts. For
     * example, year 260 and month 200 give diffHeight 60. It then reveals both plan containers (0
     * is VISIBLE) and selects yearly as the default.
     */
    public void waitUntilButtonsHeightCalc() {
        if (this.monthLayoutCalc && this.yearLayoutCalc) {
            this.diffHeight = Math.abs(this.yearHeight - this.monthHeight);
            this.paymentPeriodLayout.setVisibility(0);
            this.paymentPeriodAboveLayout.setVisibility(0);
            onClickYearly(null);
        }
    }
}
