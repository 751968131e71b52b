// Stand-in for the paywall action parameters of the SDK that io.fenteno names (not served).
package io.fenteno.ext;

import android.net.Uri;

public class PLYPresentationActionParameters {

    private Uri url;

    public Uri component1() {
        return url;
    }
}
