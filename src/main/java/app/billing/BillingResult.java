/*
 * Holds a billing response code and debug message, and toString prints both on one line.
 */
package app.billing;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    @Override
    public final String toString() {
        return "Response Code: " + this.responseCode + ", Debug Message: " + this.debugMessage;
    }
}
