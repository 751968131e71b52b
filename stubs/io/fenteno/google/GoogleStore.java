// Stand-in for the Google Play store module of the paywall SDK that io.fenteno names (not served).
package io.fenteno.google;

public class GoogleStore {
}
