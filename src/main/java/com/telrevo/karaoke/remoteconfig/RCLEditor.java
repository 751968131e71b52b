/*
 * Holds the editor settings: a sync range, default voice and music slider levels, a save-VIP mode
 * and a default theme name. isSaveVip turns the integer mode into a yes or no answer. There is no
 * JSON parsing here, and the setters store values without checking them.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLEditor {

    /**
     * The three save-VIP modes. Only 0, 1 and 2 have names, and any other integer is treated as
     * disabled by isSaveVip.
     */
    public static final int SAVE_VIP_DISABLED = 0;
    public static final int SAVE_VIP_ENABLED = 1;
    public static final int SAVE_VIP_ENABLED_WITH_CROWN = 2;

    /**
     * The sync range defaults to a symmetric -300 to 300. The setters do not keep syncMin at or
     * below syncMax.
     */
    private int syncMin = -300;
    private int syncMax = 300;
    private int defaultSliderVoice = 100;
    private int defaultSliderMusic = 80;
    private int saveVip = SAVE_VIP_ENABLED;
    private String defaultTheme = "intro";

    /**
     * Returns true for modes 1 and 2 and false for everything else. For example, 0 gives false, 2
     * gives true, and an unknown value such as 5 gives false.
     */
    public static boolean isSaveVip(int saveVip) {
        return saveVip == SAVE_VIP_ENABLED || saveVip == SAVE_VIP_ENABLED_WITH_CROWN;
    }

    public int getDefaultSliderMusic() {
        return defaultSliderMusic;
    }

    public int getDefaultSliderVoice() {
        return defaultSliderVoice;
    }

    public String getDefaultTheme() {
        return defaultTheme;
    }

    public int getSaveVip() {
        return saveVip;
    }

    public int getSyncMax() {
        return syncMax;
    }

    public int getSyncMin() {
        return syncMin;
    }

    public RCLEditor setDefaultSliderMusic(int defaultSliderMusic) {
        this.defaultSliderMusic = defaultSliderMusic;
        return this;
    }

    public RCLEditor setDefaultSliderVoice(int defaultSliderVoice) {
        this.defaultSliderVoice = defaultSliderVoice;
        return this;
    }

    public RCLEditor setDefaultTheme(String defaultTheme) {
        this.defaultTheme = defaultTheme;
        return this;
    }

    public RCLEditor setSaveVip(int saveVip) {
        this.saveVip = saveVip;
        return this;
    }

    public RCLEditor setSyncMax(int syncMax) {
        this.syncMax = syncMax;
        return this;
    }

    public RCLEditor setSyncMin(int syncMin) {
        this.syncMin = syncMin;
        return this;
    }
}
