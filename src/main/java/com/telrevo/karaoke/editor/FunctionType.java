/*
 * Maps the codes that name audio processing functions to enum constants, ignoring case. Empty or
 * unmatched codes fall back to UNKNOWN, and code() returns the stored spelling.
 */
package com.telrevo.karaoke.editor;

import com.telrevo.karaoke.Utilities;

public enum FunctionType {
    UNKNOWN("unknown"),
    PROC_ECHO("procEcho"),
    PROC_PITCH("procPitch"),
    PROC_RING_MODULATOR("procRingModulator"),
    PROC_VIBRATO("procVibrato"),
    PROC_EQ1("procEQ1"),
    PROC_DISTORTION("procDistortion"),
    PROC_TREMOLO("procTremolo"),
    PROC_CHORUS_B("procChorusB"),
    PROC_AUTO_TUNE("procAutoTune"),
    PROC_REVERB_10("procReverb10"),
    PROC_COMPRESSOR("procCompressor"),
    PROC_EQ1024("procEQ1024"),
    PROC_EQ1024n("procEQ1024n"),
    PROC_REVERB_2("procReverb2"),
    PROC_STATIC_360("procStatic360"),
    PROC_VOCODER("procVocoder");

    private String code;

    FunctionType(String code) {
        this.code = code;
    }

    /**
     * Whole-string comparison keeps similar codes apart: "procEQ1024n" matches only PROC_EQ1024n,
     * never PROC_EQ1024, while "PROCECHO" still matches PROC_ECHO.
     */
    public static FunctionType fromCode(String code) {
        if (!Utilities.isNotEmpty(code)) {
            return UNKNOWN;
        }
        for (FunctionType item : values()) {
            if (item.code.equalsIgnoreCase(code)) {
                return item;
            }
        }
        return UNKNOWN;
    }

    public String code() {
        return code;
    }
}
