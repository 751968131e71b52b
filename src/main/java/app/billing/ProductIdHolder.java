/*
 * Mutable holder for a single name string, with no logic of its own.
 */
package app.billing;

public final class ProductIdHolder {
    public String name;
}
