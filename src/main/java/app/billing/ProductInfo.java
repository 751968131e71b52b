/*
 * Immutable product descriptor parsed from JSON, with value equality over id, type and offer
 * token.
 */
package app.billing;

import java.util.Arrays;

import org.json.JSONObject;

public final class ProductInfo {
    public final String productId;
    public final String productType;
    public final String offerToken;

    /**
     * optString yields "" for a missing key, so an absent id or type becomes "", while an empty or
     * missing offer token is stored as null.
     */
    public ProductInfo(JSONObject jSONObject) {
        this.productId = jSONObject.optString("productId");
        this.productType = jSONObject.optString("productType");
        String optString = jSONObject.optString("offerToken");
        this.offerToken = true == optString.isEmpty() ? null : optString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductInfo)) {
            return false;
        }
        ProductInfo productInfo = (ProductInfo) obj;
        if (this.productId.equals(productInfo.productId) && this.productType.equals(productInfo.productType)) {
            String str = this.offerToken;
            String str2 = productInfo.offerToken;
            // Offer tokens match when both are null or when they are equal strings; id and type
            // are never null, so they are compared with equals directly.
            if (str == str2 || (str != null && str.equals(str2))) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash covers the same three fields as equals, and Arrays.hashCode accepts a null
        // offer token.
        return Arrays.hashCode(new Object[]{this.productId, this.productType, this.offerToken});
    }

    @Override
    public final String toString() {
        return String.format("{id: %s, type: %s, offer token: %s}", this.productId, this.productType, this.offerToken);
    }
}
