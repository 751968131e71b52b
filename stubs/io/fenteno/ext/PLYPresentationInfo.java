// Stand-in for the presentation info of the paywall SDK that io.fenteno names (not served).
package io.fenteno.ext;

import android.app.Activity;

public class PLYPresentationInfo {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }
}
