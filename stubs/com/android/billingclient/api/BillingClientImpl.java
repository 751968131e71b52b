// Stands in for the Play Store's billing service behind Play Billing's client (the class that
// BillingClient.newBuilder(...).build() returns; javac writes it over the AAR's class): no Play Store
// here. It connects, answers product and SKU queries from products.json beside it (read by the
// library's own ProductDetails/SkuDetails), owns no purchases and answers every purchase flow as
// cancelled by the user, so nothing is ever bought. Answers come on the main thread, as the library's.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

class BillingClientImpl extends BillingClient {

    // relative to the project root, where the tests and the start command run
    static final Path PRODUCTS = Path.of("stubs/com/android/billingclient/api/products.json");

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    /**
     * Every argument except the purchases listener is ignored.
     */
    BillingClientImpl(String version, boolean pendingPurchases, Context context, PurchasesUpdatedListener listener, zzc unused) {
        purchasesListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static JSONArray products() throws Exception {
        return new JSONArray(Files.readString(PRODUCTS));
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // The stub reports itself connected at once, while the library first binds to the Play
        // Store service and can report setup failure.
        state = ConnectionState.CONNECTED;
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public void endConnection() {
        // Only the state changes here, whereas the library also unbinds from the service.
        state = ConnectionState.CLOSED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // The params are ignored and every product in the file is returned, while the library
        // returns only the requested products.
        ArrayList<ProductDetails> list = new ArrayList<>();
        try {
            JSONArray all = products();
            for (int i = 0; i < all.length(); i++) list.add(new ProductDetails(all.getJSONObject(i).toString()));
        } catch (Exception e) {
            // An unreadable file throws on the caller's thread, while the library reports errors
            // through the listener.
            throw new IllegalStateException("billing stand-in: cannot read " + PRODUCTS.toAbsolutePath(), e);
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            JSONArray all = products();
            for (int i = 0; i < all.length(); i++) {
                JSONObject product = all.getJSONObject(i);
                if (params.getSkusList().contains(product.getString("productId")) && product.getString("type").equals(params.getSkuType())) {
                    list.add(new SkuDetails(product.toString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("billing stand-in: cannot read " + PRODUCTS.toAbsolutePath(), e);
        }
        main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    /** The purchase screen opens and the user leaves it without buying. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Purchase not made (billing stand-in)"), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // The params are ignored, and the result is always an empty list.
        queryPurchasesAsync("", listener);
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        main.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync("", listener);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // ITEM_NOT_OWNED is returned for any token, because this stub owns no purchases.
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        main.post(() -> listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, ""), params.getPurchaseToken()));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported unsupported, whereas the library answers per feature.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        main.post(() -> listener.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "")));
    }
}
