/*
 * An interface with one method, which returns a SignalSet.
 */
package app.ads.internal;

public interface SignalProvider {
    SignalSet getSignals();
}
