/*
 * Bridges a purchase-history callback into the responses object: each call runs f on the billing
 * result, bundles it with the record list as given into a PurchaseHistoryResult, and hands that to
 * Y.
 */
package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryResponseAdapter implements PurchaseHistoryResponseListener {
    public final mi.m_2<PurchaseHistoryResult> responses;

    public PurchaseHistoryResponseAdapter(mi.n_2 responses) {
        this.responses = responses;
    }

    public final void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        di.i_2.f(billingResult, "billingResult");
        PurchaseHistoryResult response = new PurchaseHistoryResult(billingResult, records);
        responses.Y(response);
    }
}
