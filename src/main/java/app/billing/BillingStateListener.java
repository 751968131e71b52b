/*
 * Callback pair for billing service disconnection and for setup completion with its result.
 */
package app.billing;

public interface BillingStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
