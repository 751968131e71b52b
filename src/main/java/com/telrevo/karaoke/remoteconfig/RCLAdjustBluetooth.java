/*
 * Holds a single millisecond offset, deltaMillis, which defaults to 0, and converts it to and from
 * JSON with Gson like the other remote configuration sections.
 */
package com.telrevo.karaoke.remoteconfig;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class RCLAdjustBluetooth {
    private int deltaMillis;

    public RCLAdjustBluetooth() {
        deltaMillis = 0;
    }

    /**
     * Returns null for empty or malformed input; JSON without deltaMillis keeps the constructor's
     * 0.
     */
    public static RCLAdjustBluetooth toObject(final String string) {
        try {
            if (Utilities.isNotEmpty(string)) {
                return (new Gson()).fromJson(string, RCLAdjustBluetooth.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public int getDeltaMillis() {
        return deltaMillis;
    }

    public RCLAdjustBluetooth setDeltaMillis(int deltaMillis) {
        this.deltaMillis = deltaMillis;
        return this;
    }

    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            String string = gson.toJson(this, RCLAdjustBluetooth.class);
            return string;
        } catch (Exception e) {
            return null;
        }
    }
}
