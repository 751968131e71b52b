package app.billing;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    @Override
    public final String toString() {
        // Reads the logger class's static field, which initialises that class.
        int ignored = ea.i_2.a;
        // It prints what ea.a_2.zza returns for responseCode, not the raw number.
        return h4.i_2.c("Response Code: ", ea.a_2.zza(this.responseCode).toString(), ", Debug Message: ", this.debugMessage);
    }
}
