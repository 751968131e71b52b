/*
 * Holds one remote setting, clearCacheDays, which starts at CLEAR_CACHE_DAYS (5) and changes
 * through a chainable setter.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLSettings {

    public static final int CLEAR_CACHE_DAYS = 5;

    private int clearCacheDays = CLEAR_CACHE_DAYS;

    public int getClearCacheDays() {
        return clearCacheDays;
    }

    public RCLSettings setClearCacheDays(int clearCacheDays) {
        this.clearCacheDays = clearCacheDays;
        return this;
    }
}
