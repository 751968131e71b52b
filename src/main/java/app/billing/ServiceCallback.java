/*
 * Completion callback with a single method that takes no result or error value.
 */
package app.billing;

public interface ServiceCallback {
    void onComplete();
}
