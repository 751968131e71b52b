/*
 * Holds four default slider values: singer and background levels, each with and without
 * headphones. Each value defaults to 0. Each setter stores its argument without a range check and
 * returns this, so the four values can be set in one chained expression.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLGuide {

    /**
     * The singer and background fields are separate integers because each combination of audio
     * source and headphone state has its own default.
     */
    private int defaultSingerHeadphonesValueSlider = 0;
    private int defaultSingerNoHeadphonesValueSlider = 0;
    private int defaultBgHeadphonesValueSlider = 0;
    private int defaultBgNoHeadphonesValueSlider = 0;

    public int getDefaultBgHeadphonesValueSlider() {
        return defaultBgHeadphonesValueSlider;
    }

    public int getDefaultBgNoHeadphonesValueSlider() {
        return defaultBgNoHeadphonesValueSlider;
    }

    public int getDefaultSingerHeadphonesValueSlider() {
        return defaultSingerHeadphonesValueSlider;
    }

    public int getDefaultSingerNoHeadphonesValueSlider() {
        return defaultSingerNoHeadphonesValueSlider;
    }

    public RCLGuide setDefaultBgHeadphonesValueSlider(int defaultBgHeadphonesValueSlider) {
        this.defaultBgHeadphonesValueSlider = defaultBgHeadphonesValueSlider;
        return this;
    }

    public RCLGuide setDefaultBgNoHeadphonesValueSlider(int defaultBgNoHeadphonesValueSlider) {
        this.defaultBgNoHeadphonesValueSlider = defaultBgNoHeadphonesValueSlider;
        return this;
    }

    public RCLGuide setDefaultSingerHeadphonesValueSlider(int defaultSingerHeadphonesValueSlider) {
        this.defaultSingerHeadphonesValueSlider = defaultSingerHeadphonesValueSlider;
        return this;
    }

    public RCLGuide setDefaultSingerNoHeadphonesValueSlider(int defaultSingerNoHeadphonesValueSlider) {
        this.defaultSingerNoHeadphonesValueSlider = defaultSingerNoHeadphonesValueSlider;
        return this;
    }
}
