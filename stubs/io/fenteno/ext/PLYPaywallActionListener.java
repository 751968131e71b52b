// Stand-in for the paywall action interceptor of the SDK that io.fenteno names (not served).
package io.fenteno.ext;

public interface PLYPaywallActionListener {

    void onAction(PLYPresentationInfo info, PLYPresentationAction action,
                  PLYPresentationActionParameters parameters, PLYProcessActionListener listener);
}
