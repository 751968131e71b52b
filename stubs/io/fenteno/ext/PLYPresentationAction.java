// Stand-in for the paywall actions of the SDK that io.fenteno names (not served).
package io.fenteno.ext;

public enum PLYPresentationAction {
    NAVIGATE
}
