/*
 * Bridges a SKU-details callback into the responses object: each call runs f on the billing
 * result, wraps it with the details list in a SkuDetailsResponse, and hands that to Y.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsResponseAdapter implements SkuDetailsResponseListener {
    public final mi.m_2<SkuDetailsResponse> responses;

    public SkuDetailsResponseAdapter(mi.n_2 responses) {
        this.responses = responses;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        di.i_2.f(billingResult, "billingResult");
        // The list must be an ArrayList or null, because any other List implementation makes this
        // cast throw ClassCastException.
        SkuDetailsResponse response = new SkuDetailsResponse(billingResult, (ArrayList<SkuDetails>) skuDetails);
        responses.Y(response);
    }
}
