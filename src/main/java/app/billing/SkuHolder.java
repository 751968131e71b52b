/*
 * Immutable wrapper around one string value that is set at construction.
 */
package app.billing;

public final class SkuHolder {
    public final String value;

    public SkuHolder(String str) {
        this.value = str;
    }
}
