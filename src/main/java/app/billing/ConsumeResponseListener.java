/*
 * Callback that receives a consume request's result and its purchase token.
 */
package app.billing;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
