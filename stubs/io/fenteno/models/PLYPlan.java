// Stand-in for the plan model of the paywall SDK that io.fenteno names (not served); the stand-in
// sells nothing, so no plan is ever made.
package io.fenteno.models;

public class PLYPlan {

    private String vendorId;
    private String productId;
    private Period freeTrialPeriod;

    public String getVendorId() {
        return vendorId;
    }

    public String getProductId() {
        return productId;
    }

    public boolean hasFreeTrial() {
        return freeTrialPeriod != null;
    }

    public Period freeTrialPeriod() {
        return freeTrialPeriod;
    }

    public static class Period {

        private int days;

        public double numberOfDays(int precision) {
            return days;
        }
    }
}
