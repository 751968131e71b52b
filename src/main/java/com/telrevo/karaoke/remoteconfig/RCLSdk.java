/*
 * Holds SDK-related remote settings: four on/off flags, a numeric placement and two named
 * placements, each with a getter and a setter that returns this so calls can be chained. A new
 * instance, which getRCLSdk returns when no stored section exists, has every flag false.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLSdk {
    /* Initialization */
    private boolean fentenoEnabled = false;
    /**
     * Like fentenoEnabled above, these flags start false, so a default instance enables none of
     * them.
     */
    private boolean searchEnabled = false;
    private boolean ironSourceEnabled = false;
    private boolean adMobEnabled = false;
    /**
     * Placement defaults are the number 1 and two fixed placement names, kept until a setter
     * replaces them.
     */
    private int fentenoPlacement = 1;
    private String fentenoPlacementAI = "ai_songs";
    private String fentenoPlacementDiscountAI = "ai_songs_discount";

    public RCLSdk() {

    }

    public int getFentenoPlacement() {
        return fentenoPlacement;
    }

    public String getFentenoPlacementAI() {
        return fentenoPlacementAI;
    }

    public String getFentenoPlacementDiscountAI() {
        return fentenoPlacementDiscountAI;
    }

    public boolean isAdMobEnabled() {
        return adMobEnabled;
    }

    public boolean isIronSourceEnabled() {
        return ironSourceEnabled;
    }

    public boolean isFentenoEnabled() {
        return fentenoEnabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    /**
     * Setters store the value as given, with no checks, and return this; for example new
     * RCLSdk().setAdMobEnabled(true).setSearchEnabled(true) turns on two flags in one expression.
     */
    public RCLSdk setAdMobEnabled(boolean adMobEnabled) {
        this.adMobEnabled = adMobEnabled;
        return this;
    }

    public RCLSdk setIronSourceEnabled(boolean ironSourceEnabled) {
        this.ironSourceEnabled = ironSourceEnabled;
        return this;
    }

    public RCLSdk setFentenoEnabled(boolean fentenoEnabled) {
        this.fentenoEnabled = fentenoEnabled;
        return this;
    }

    public RCLSdk setFentenoPlacement(int fentenoPlacement) {
        this.fentenoPlacement = fentenoPlacement;
        return this;
    }

    public RCLSdk setFentenoPlacementAI(String fentenoPlacementAI) {
        this.fentenoPlacementAI = fentenoPlacementAI;
        return this;
    }

    public RCLSdk setFentenoPlacementDiscountAI(String fentenoPlacementDiscountAI) {
        this.fentenoPlacementDiscountAI = fentenoPlacementDiscountAI;
        return this;
    }

    public RCLSdk setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
        return this;
    }
}
