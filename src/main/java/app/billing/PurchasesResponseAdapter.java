/*
 * Bridges a query-purchases callback into the responses object: each call runs f on the billing
 * result and on the purchase list, wraps both in a PurchasesResponse, and hands it to Y.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesResponseAdapter implements PurchasesResponseListener {
    public final mi.m_2<PurchasesResponse> responses;

    public PurchasesResponseAdapter(mi.n_2 responses) {
        this.responses = responses;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        di.i_2.f(billingResult, "billingResult");
        di.i_2.f(purchases, "purchases");
        PurchasesResponse response = new PurchasesResponse(billingResult, purchases);
        responses.Y(response);
    }
}
