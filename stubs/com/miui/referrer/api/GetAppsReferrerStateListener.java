// Stand-in for the Xiaomi install-referrer API (not served), which AppsFlyer links against: only this
// listener type, so that AppsFlyer's classes load on the JVM; its own check then finds the client missing.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
