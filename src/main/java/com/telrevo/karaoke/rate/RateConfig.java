/*
 * Stores the rating-prompt state as JSON: toObject parses a string into a RateConfig and toString
 * writes one back, both through Gson.
 */
package com.telrevo.karaoke.rate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;

public class RateConfig {
    private boolean userAlreadyRated = false;
    private int launchTimes = 1;

    /**
     * Returns null for an empty or unparsable string. Fields absent from the JSON keep their
     * defaults, because Gson builds the object through its no-argument constructor before filling
     * it.
     */
    public static RateConfig toObject(String rateConfigString) {
        RateConfig rateConfig = null;
        try {
            if (Utilities.isNotEmpty(rateConfigString)) {
                rateConfig = new Gson().fromJson(rateConfigString, RateConfig.class);
            }
        } catch (Exception ignored) {
        }
        return rateConfig;
    }

    @Override
    public String toString() {
        try {
            return new GsonBuilder().create().toJson(this, RateConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isUserAlreadyRated() {
        return userAlreadyRated;
    }

    public RateConfig setUserAlreadyRated(boolean userAlreadyRated) {
        this.userAlreadyRated = userAlreadyRated;
        return this;
    }

    public int getLaunchTimes() {
        return launchTimes;
    }

    public RateConfig setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }
}
