/*
 * Holds reverb parameters for recordings: an enable flag plus room size, pre-delay, high-frequency
 * damping, low and high tone, wet and dry gain, and stereo width. toObject reads them from JSON
 * with Gson and toString writes them back, so keys missing from the JSON keep the defaults set
 * here. getEnableReverb is the only getter, so the other values leave the object only through
 * toString's JSON.
 */
package com.telrevo.karaoke.remoteconfig;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class RCLRecordingReverb {

    /**
     * Reverb is on by default. The defaults are room size 65, tone 14 to 100, wet gain -5, dry
     * gain 0 and stereo width 100.
     */
    private boolean enableReverb = true;
    private int roomSize = 65;
    private int preDelay = 0;
    private int hfDamping = 0;
    private int toneLow = 14;
    private int toneHigh = 100;
    private int wetGain = -5;
    private int dryGain = 0;
    private int stereoWidth = 100;

    /**
     * Returns null when val is empty or Gson fails to parse it, because the exception is
     * swallowed. Callers must allow for a null result.
     */
    public static RCLRecordingReverb toObject(String val) {
        RCLRecordingReverb revError = null;
        try {
            if (Utilities.isNotEmpty(val)) {
                Gson gson = new Gson();
                revError = gson.fromJson(val, RCLRecordingReverb.class);
            }
        }
        catch (Exception e) {
        }
        return revError;
    }

    public boolean getEnableReverb() {
        return enableReverb;
    }

    /**
     * All setters store the value unchecked and return this for chaining.
     */
    public RCLRecordingReverb setDryGain(int dryGain) {
        this.dryGain = dryGain;
        return this;
    }

    public RCLRecordingReverb setEnableReverb(boolean enableReverb) {
        this.enableReverb = enableReverb;
        return this;
    }

    public RCLRecordingReverb setHfDamping(int hfDamping) {
        this.hfDamping = hfDamping;
        return this;
    }

    public RCLRecordingReverb setPreDelay(int preDelay) {
        this.preDelay = preDelay;
        return this;
    }

    public RCLRecordingReverb setRoomSize(int roomSize) {
        this.roomSize = roomSize;
        return this;
    }

    public RCLRecordingReverb setStereoWidth(int stereoWidth) {
        this.stereoWidth = stereoWidth;
        return this;
    }

    public RCLRecordingReverb setToneHigh(int toneHigh) {
        this.toneHigh = toneHigh;
        return this;
    }

    public RCLRecordingReverb setToneLow(int toneLow) {
        this.toneLow = toneLow;
        return this;
    }

    public RCLRecordingReverb setWetGain(int wetGain) {
        this.wetGain = wetGain;
        return this;
    }

    /**
     * Gson serializes the private fields directly, which is how values without getters are
     * exposed. The method returns null if serialization throws.
     */
    @Override
    public String toString() {
        String result = null;
        try {
            result = new GsonBuilder().create().toJson(this, RCLRecordingReverb.class);
        }
        catch (Exception e) {
        }
        return result;
    }
}
