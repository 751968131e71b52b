/*
 * Holds the hear-yourself settings: two float recording-volume multipliers, one with headphones
 * and one without, and a default slider value for the headphones case only. The multipliers
 * default to 2 and the slider to 0. Setters return this for chaining and accept any value,
 * including zero or negative numbers.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLHearYourself {

    private float volumeRecordingMultiplierHeadphones = 2;
    private float volumeRecordingMultiplierNoHeadphones = 2;
    /**
     * Only the headphones case has a default slider value. No field exists for the case without
     * headphones.
     */
    private int defaultHearYourselfHeadphonesValueSlider = 0;

    public int getDefaultHearYourselfHeadphonesValueSlider() {
        return defaultHearYourselfHeadphonesValueSlider;
    }

    public float getVolumeRecordingMultiplierHeadphones() {
        return volumeRecordingMultiplierHeadphones;
    }

    public float getVolumeRecordingMultiplierNoHeadphones() {
        return volumeRecordingMultiplierNoHeadphones;
    }

    public RCLHearYourself setDefaultHearYourselfHeadphonesValueSlider(int defaultHearYourselfHeadphonesValueSlider) {
        this.defaultHearYourselfHeadphonesValueSlider = defaultHearYourselfHeadphonesValueSlider;
        return this;
    }

    public RCLHearYourself setVolumeRecordingMultiplierHeadphones(float volumeRecordingMultiplierHeadphones) {
        this.volumeRecordingMultiplierHeadphones = volumeRecordingMultiplierHeadphones;
        return this;
    }

    public RCLHearYourself setVolumeRecordingMultiplierNoHeadphones(float volumeRecordingMultiplierNoHeadphones) {
        this.volumeRecordingMultiplierNoHeadphones = volumeRecordingMultiplierNoHeadphones;
        return this;
    }
}
