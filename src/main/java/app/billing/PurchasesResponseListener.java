/*
 * Callback receiving a purchases query's result and the matching Purchase list.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface  PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);
}
