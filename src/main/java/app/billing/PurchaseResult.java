/*
 * Pairs a billing result with its purchases list, storing the caller's list itself rather than a
 * copy.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseResult {
    public final BillingResult billingResult;
    public final List purchases;

    public PurchaseResult(BillingResult billingResult, ArrayList purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }
}
