/*
 * Value pair of a billing result and the purchase history records returned with it, compared,
 * hashed and printed field by field.
 */
package app.billing;

import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.PurchaseHistoryRecord;

import di.Intrinsics;

import java.util.List;

public final class PurchaseHistoryResult {
    public final BillingResult billingResult;
    public final List purchaseHistoryRecords;

    public PurchaseHistoryResult(
            @RecentlyNonNull BillingResult billingResult,
            List<? extends PurchaseHistoryRecord> list
    ) {
        Intrinsics.g(billingResult, "billingResult");
        this.billingResult = billingResult;
        // The record list may be null; equals, hashCode and toString all allow for that.
        this.purchaseHistoryRecords = list;
    }

    @Override
    public final boolean equals(@RecentlyNonNull Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseHistoryResult)) {
            return false;
        }
        PurchaseHistoryResult purchaseHistoryResult = (PurchaseHistoryResult) obj;
        if (!Intrinsics.b(this.billingResult, purchaseHistoryResult.billingResult)) {
            return false;
        }
        return Intrinsics.b(this.purchaseHistoryRecords, purchaseHistoryResult.purchaseHistoryRecords);
    }

    @Override
    public final int hashCode() {
        int i = this.billingResult.hashCode();
        List list = this.purchaseHistoryRecords;
        // Combines the hashes as 31 times the billingResult hash plus the list hash; for example,
        // hashes 2 and 5 give 67. A null list contributes 0.
        return i * 31 + (list == null ? 0 : list.hashCode());
    }

    @Override
    public final String toString() {
        // Produces text such as PurchaseHistoryResult(billingResult=...,
        // purchaseHistoryRecordList=...).
        StringBuilder stringBuilder = android.support.v4.media.c_2.c("PurchaseHistoryResult(billingResult=");
        stringBuilder.append(this.billingResult);
        stringBuilder.append(", purchaseHistoryRecordList=");
        stringBuilder.append(this.purchaseHistoryRecords);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
