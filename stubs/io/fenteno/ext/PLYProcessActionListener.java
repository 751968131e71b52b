// Stand-in for the paywall action callback of the SDK that io.fenteno names (not served).
package io.fenteno.ext;

public interface PLYProcessActionListener {

    void processAction(boolean proceed);
}
