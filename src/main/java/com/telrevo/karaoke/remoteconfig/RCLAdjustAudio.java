/*
 * Holds the key and speed limits for regular and VIP use, plus one flag for each, with defaults
 * set in the constructor and a Gson round trip through toObject and toString. The default key
 * range is -2 to 2 and the VIP one -3 to 3; the speed range is 0.5 to 1.5 and the VIP one 0.3 to
 * 1.7. KEY_DEFAULT 0 and SPEED_DEFAULT 1.0 lie inside all four ranges.
 */
package com.telrevo.karaoke.remoteconfig;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class RCLAdjustAudio {
    public static final int KEY_DEFAULT = 0;
    public static final double SPEED_DEFAULT = 1.0;

    private int keyMin;
    private int keyMax;
    private int keyMinVip;
    private int keyMaxVip;
    private double speedMin;
    private double speedMax;
    private double speedMinVip;
    private double speedMaxVip;
    private boolean keyVipLogic;
    private boolean speedVipLogic;

    /**
     * Because this no-argument constructor exists, Gson runs it before filling fields, so JSON
     * that sets only keyMax to 4 yields keyMax 4 with keyMin still -2 and every other default
     * kept.
     */
    public RCLAdjustAudio() {
        keyMin = -2;
        keyMax = 2;
        keyMinVip = -3;
        keyMaxVip = 3;
        speedMin = 0.5;
        speedMax = 1.5;
        speedMinVip = 0.3;
        speedMaxVip = 1.7;
        keyVipLogic = true;
        speedVipLogic = true;
    }

    /**
     * Returns null for empty input or malformed JSON rather than throwing.
     */
    public static RCLAdjustAudio toObject(final String string) {
        try {
            if (Utilities.isNotEmpty(string)) {
                return (new Gson()).fromJson(string, RCLAdjustAudio.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public int getKeyMax() {
        return keyMax;
    }

    public int getKeyMaxVip() {
        return keyMaxVip;
    }

    public int getKeyMin() {
        return keyMin;
    }

    public int getKeyMinVip() {
        return keyMinVip;
    }

    public double getSpeedMax() {
        return speedMax;
    }

    public double getSpeedMaxVip() {
        return speedMaxVip;
    }

    public double getSpeedMin() {
        return speedMin;
    }

    public double getSpeedMinVip() {
        return speedMinVip;
    }

    public boolean isKeyVipLogic() {
        return keyVipLogic;
    }

    public boolean isSpeedVipLogic() {
        return speedVipLogic;
    }

    /**
     * Setters accept any value and do not check that a minimum stays at or below its maximum.
     */
    public RCLAdjustAudio setKeyMax(int keyMax) {
        this.keyMax = keyMax;
        return this;
    }

    public RCLAdjustAudio setKeyMaxVip(int keyMaxVip) {
        this.keyMaxVip = keyMaxVip;
        return this;
    }

    public RCLAdjustAudio setKeyMin(int keyMin) {
        this.keyMin = keyMin;
        return this;
    }

    public RCLAdjustAudio setKeyMinVip(int keyMinVip) {
        this.keyMinVip = keyMinVip;
        return this;
    }

    public RCLAdjustAudio setKeyVipLogic(boolean keyVipLogic) {
        this.keyVipLogic = keyVipLogic;
        return this;
    }

    public RCLAdjustAudio setSpeedMax(double speedMax) {
        this.speedMax = speedMax;
        return this;
    }

    public RCLAdjustAudio setSpeedMaxVip(double speedMaxVip) {
        this.speedMaxVip = speedMaxVip;
        return this;
    }

    public RCLAdjustAudio setSpeedMin(double speedMin) {
        this.speedMin = speedMin;
        return this;
    }

    public RCLAdjustAudio setSpeedMinVip(double speedMinVip) {
        this.speedMinVip = speedMinVip;
        return this;
    }

    public RCLAdjustAudio setSpeedVipLogic(boolean speedVipLogic) {
        this.speedVipLogic = speedVipLogic;
        return this;
    }

    /**
     * Writes every field, including both flags, so the output can be read back by toObject.
     */
    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            String string = gson.toJson(this, RCLAdjustAudio.class);
            return string;
        } catch (Exception e) {
            return null;
        }
    }
}
