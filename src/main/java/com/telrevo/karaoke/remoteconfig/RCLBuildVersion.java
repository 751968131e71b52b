/*
 * Carries two build-number thresholds read from a JSON string with Gson, and writes them back to
 * JSON in toString. Both thresholds default to -1, so keys missing from the JSON keep -1.
 */
package com.telrevo.karaoke.remoteconfig;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class RCLBuildVersion {

    private int minForUpdate = -1;
    private int minForForceUpgrade = -1;

    /**
     * Returns null when val is empty or when Gson throws on malformed JSON, because the exception
     * is swallowed; callers must therefore handle a null result.
     */
    public static RCLBuildVersion toObject(String val) {
        RCLBuildVersion buildVersion = null;
        try {
            if (Utilities.isNotEmpty(val)) {
                Gson gson = new Gson();
                buildVersion = gson.fromJson(val, RCLBuildVersion.class);
            }
        }
        catch (Exception e) {
        }
        return buildVersion;
    }

    public int getMinForForceUpgrade() {
        return minForForceUpgrade;
    }

    public int getMinForUpdate() {
        return minForUpdate;
    }

    public RCLBuildVersion setMinForForceUpgrade(int minForForceUpgrade) {
        this.minForForceUpgrade = minForForceUpgrade;
        return this;
    }

    public RCLBuildVersion setMinForUpdate(int minForUpdate) {
        this.minForUpdate = minForUpdate;
        return this;
    }

    /**
     * Returns null instead of throwing if serialization fails.
     */
    @Override
    public String toString() {
        String result = null;
        try {
            result = new GsonBuilder().create().toJson(this, RCLBuildVersion.class);
        }
        catch (Exception e) {
        }
        return result;
    }
}
