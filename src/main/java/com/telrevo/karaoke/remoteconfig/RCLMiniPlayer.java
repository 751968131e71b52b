/*
 * Holds the mini-player settings: a key, which starts as null, and two durations stored as longs
 * in milliseconds.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLMiniPlayer {

    private String key = null;
    /**
     * 6 * 1000 gives 6000 ms and 60 * 1000 gives 60000 ms. Both products are small enough to fit
     * in an int before they are widened to long.
     */
    private long unlockBgMillis = 6 * 1000;
    private long previewTime = 60 * 1000;

    public String getKey() {
        return key;
    }

    public long getPreviewTime() {
        return previewTime;
    }

    public long getUnlockBgMillis() {
        return unlockBgMillis;
    }

    public RCLMiniPlayer setKey(String key) {
        this.key = key;
        return this;
    }

    public RCLMiniPlayer setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
        return this;
    }

    public RCLMiniPlayer setUnlockBgMillis(long unlockBgMillis) {
        this.unlockBgMillis = unlockBgMillis;
        return this;
    }
}
