/*
 * Holds the advertising settings as plain values: six integer topic settings and four text fields
 * for a "watch ad" prompt and an "unlock features" prompt. Each setter stores its argument and
 * returns the same instance, so several settings can be chained in one expression. The class has
 * no parsing or validation, so any integer or string, including null, is accepted as given.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLAdvertisement {


    /**
     * Every topic setting starts at 0, so a value that is never set reads back as 0.
     */
    private int topicStyles = 0;
    private int topicFullSong = 0;
    private int topicSelectParts = 0;
    private int topicAi = 0;
    private int topicEditorSave = 0;
    private int topicEditorEffects = 0;
    /**
     * The four text fields start as empty strings rather than null, so callers can read them
     * without a null check unless a setter was given null.
     */
    private String watchAdTitle = "";
    private String watchAdDescription = "";
    private String unlockFeaturesTitle = "";
    private String unlockFeaturesDescription = "";

    public int getTopicAi() {
        return topicAi;
    }

    public int getTopicEditorEffects() {
        return topicEditorEffects;
    }

    public int getTopicEditorSave() {
        return topicEditorSave;
    }

    public int getTopicFullSong() {
        return topicFullSong;
    }

    public int getTopicSelectParts() {
        return topicSelectParts;
    }

    public int getTopicStyles() {
        return topicStyles;
    }

    public String getUnlockFeaturesDescription() {
        return unlockFeaturesDescription;
    }

    public String getUnlockFeaturesTitle() {
        return unlockFeaturesTitle;
    }

    public String getWatchAdDescription() {
        return watchAdDescription;
    }

    public String getWatchAdTitle() {
        return watchAdTitle;
    }

    /**
     * All setters follow this pattern: assign, then return this for chaining.
     */
    public RCLAdvertisement setTopicAi(int topicAi) {
        this.topicAi = topicAi;
        return this;
    }

    public RCLAdvertisement setTopicEditorEffects(int topicEditorEffects) {
        this.topicEditorEffects = topicEditorEffects;
        return this;
    }

    public RCLAdvertisement setTopicEditorSave(int topicEditorSave) {
        this.topicEditorSave = topicEditorSave;
        return this;
    }

    public RCLAdvertisement setTopicFullSong(int topicFullSong) {
        this.topicFullSong = topicFullSong;
        return this;
    }

    public RCLAdvertisement setTopicSelectParts(int topicSelectParts) {
        this.topicSelectParts = topicSelectParts;
        return this;
    }

    public RCLAdvertisement setTopicStyles(int topicStyles) {
        this.topicStyles = topicStyles;
        return this;
    }

    public RCLAdvertisement setUnlockFeaturesDescription(String unlockFeaturesDescription) {
        this.unlockFeaturesDescription = unlockFeaturesDescription;
        return this;
    }

    public RCLAdvertisement setUnlockFeaturesTitle(String unlockFeaturesTitle) {
        this.unlockFeaturesTitle = unlockFeaturesTitle;
        return this;
    }

    public RCLAdvertisement setWatchAdDescription(String watchAdDescription) {
        this.watchAdDescription = watchAdDescription;
        return this;
    }

    public RCLAdvertisement setWatchAdTitle(String watchAdTitle) {
        this.watchAdTitle = watchAdTitle;
        return this;
    }
}
