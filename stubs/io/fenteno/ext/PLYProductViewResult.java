// Stand-in for the paywall results of the SDK that io.fenteno names (not served); nothing is ever
// bought, so a presentation only ends cancelled.
package io.fenteno.ext;

public enum PLYProductViewResult {
    CANCELLED
}
