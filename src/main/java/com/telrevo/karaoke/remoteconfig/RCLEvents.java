/*
 * Holds two analytics switches, one for Firebase Analytics and one for Mixpanel, both on by
 * default, with chaining setters.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLEvents {


    private boolean firebaseAnalytics = true;
    private boolean mixPanel = true;

    public boolean isFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public boolean isMixPanel() {
        return mixPanel;
    }

    public RCLEvents setFirebaseAnalytics(boolean firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
        return this;
    }

    public RCLEvents setMixPanel(boolean mixPanel) {
        this.mixPanel = mixPanel;
        return this;
    }
}
