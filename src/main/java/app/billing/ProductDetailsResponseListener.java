package app.billing;

import java.util.List;

/**
 * Callback that receives a billing result and the product details list.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list);
}
