/*
 * Enumerates the parameter keys that the editor's effect settings use for single controls, pairing
 * each constant with the string written in the configuration data. fromCode turns text into a
 * constant and code() gives the text back, so the two undo each other for every constant, except
 * that fromCode ignores letter case. Any text with no match, or text that Utilities.isNotEmpty
 * rejects, becomes UNKNOWN rather than an exception.
 */
package com.telrevo.karaoke.editor;

import com.telrevo.karaoke.Utilities;

/**
 * Constant order matters only to values(), which fromCode walks from top to bottom, so the first
 * constant whose code matches wins.
 */
public enum ControllerName {
    UNKNOWN("unknown"),
    DELAY("delay"),
    DECAY("decay"),
    SEMITONE("semitone"),
    MODULATOR("modulator"),
    FC("fc"),
    MIX("mix"),
    MOD_FREQ("modfreq"),
    WIDTH("width"),
    GLOBAL_GAIN("globalgain"),
    DB0("db0"), //index 0
    DB1("db1"), //index 1
    DB2("db2"), //index 2
    DB3("db3"), //index 3
    DB4("db4"), //index 4
    DB5("db5"), //index 5
    DB6("db6"), //index 6
    DB7("db7"), //index 7
    DB8("db8"), //index 8
    TABLE_CHOICE_INDEX("tableChoiceIndx"),
    THRESHOLD_DB("threshold_dB"),
    NOISE_FLOOR("noiseFloor"),
    PARAM1("param1"),
    PARAM2("param2"),
    REPEATS("repeats"),
    DEPTH("depth"),
    TYPE_PARAMETER("typeParameter"),
    DRY_WET_PARAMETER("dryWetParameter"),
    DEPTH_PARAMETER("depthParameter"),
    RATE_PARAMETER("rateParameter"),
    PHASE_OFFSET_PARAMETER("phaseOffsetParameter"),
    FEEDBACK_PARAMETER("feedbackParameter"),
    SPEED("speed"),
    KEY("key"),
    ENERGY_THRESHOLD("energy_thres"),
    SOFT_TUNE("softtune"),
    ROOM_SIZE("roomSize"),
    PRE_DELAY("preDelay"),
    REVERBERANCE("reverberance"),
    HF_DAMPING("hfDamping"),
    TONE_LOW("toneLow"),
    TONE_HIGH("toneHigh"),
    WET_GAIN("wetGain"),
    DRY_GAIN("dryGain"),
    STEREO_WIDTH("stereoWidth"),
    INPUT("input"),
    THRESHOLD("threshold"),
    RATIO("ratio"),
    KNEE("knee"),
    MAKEUP_GAIN("makeupGain"),
    ATTACK_TIME("attackTime"),
    RELEASE_TIME("releaseTime"),
    AUTO_ATTACK("autoAttack"),
    AUTO_RELEASE("autoRelease"),
    AUTO_MAKEUP("autoMakeup"),
    LOOK_AHEAD("lookahead"),
    DB9("db9"), //index 9
    DB10("db10"), //index 10
    DIFFUSION("diffusion"),
    DECAY_FACTOR("decayFactor"),
    HIGH_FREQUENCY_DAMPING("highFrequencyDamping"),
    HIGH_CUT_FREQUENCY("highCutFrequency"),
    THETA0("theta0"),
    WET_DRY_MIX("wetDryMix"),
    CROSS_OVER("crossOver"),
    VOCODER_ENERGY_THRESHOLD("energyThreshold"),
    ENV_SHIFT("envShift"),
    C1_FORMANT_SHIFT("c1FormantShift"),
    C2_FORMANT_SHIFT("c2FormantShift"),
    C3_FORMANT_SHIFT("c3FormantShift"),
    V1_VOLUME("v1Volume"),
    V2_VOLUME("v2Volume"),
    V3_VOLUME("v3Volume"),
    CARRIER_SHAPE("carrierShape"),
    CARRIER_KNOB("carrierKnob"),
    VOC_VOLUME("vocVolume"),
    SIG_VOLUME("sigVolume"),
    CAR_VOLUME("carVolume"),
    BAND0("band0"),
    BAND1("band1"),
    BAND2("band2"),
    BAND3("band3"),
    BAND4("band4"),
    BAND5("band5"),
    BAND6("band6"),
    BAND7("band7"),
    BAND8("band8"),
    BAND9("band9"),
    BAND10("band10");
    /**
     * Set once by the constructor and compared case-insensitively, so "DB0", "Db0" and "db0" all
     * resolve to DB0.
     */
    private String code;

    ControllerName(String code) {
        this.code = code;
    }

    /**
     * Linear scan over all constants. For example, "ROOMSIZE" matches ROOM_SIZE because its code
     * is "roomSize", while "room_size" matches nothing and yields UNKNOWN.
     */
    public static ControllerName fromCode(String code) {
        if (!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }
        for (ControllerName item : values()) {
            if (item.code.equalsIgnoreCase(code)) {
                return item;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the exact stored spelling, such as "tableChoiceIndx", which is the form to write
     * back into the data.
     */
    public String code() {
        return code;
    }
}
