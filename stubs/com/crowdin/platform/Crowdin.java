// Stand-in for the Crowdin SDK (not served): no network; init keeps the config and the app's own
// string resources stay in use.
package com.crowdin.platform;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class Crowdin {

    private static CrowdinConfig config;

    public static void init(Context context, CrowdinConfig crowdinConfig) {
        config = crowdinConfig;
    }

    /** Nothing can be downloaded, so the update finishes at once with no change. */
    public static void forceUpdate(Context context, Function0<Unit> onFinished) {
        if (onFinished != null) onFinished.invoke();
    }
}
