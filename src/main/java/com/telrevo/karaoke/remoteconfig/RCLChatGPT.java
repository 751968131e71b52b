/*
 * Holds the AI song feature settings: an on/off switch, in-app package names with their
 * quantities, search limits, free-song and trial counts, and AI song quantities per weekly,
 * monthly and yearly period. toObject builds an instance from a JSON string with Gson and toString
 * turns it back into JSON, so keys missing from the JSON keep the defaults set on the fields here.
 * All setters return this for chaining, and no setter checks its value.
 */
package com.telrevo.karaoke.remoteconfig;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class RCLChatGPT {

    /**
     * Used as the default for searchMaxChars, so an instance that never receives a value reports
     * 140.
     */
    public static final int MAX_CHAR = 140;

    /**
     * The feature starts disabled, and the two expressions start as null, so readers of
     * getStartExpression and getEndExpression must allow for null.
     */
    private boolean enable = false;
    private String startExpression = null;
    private String endExpression = null;
    /**
     * Three package names are defined, each with a discount counterpart. Each name has a default
     * identifier, so callers get a usable name even when the JSON leaves it out.
     */
    private String packageName1 = "inapp_package_1";
    private String packageName2 = "inapp_package_2";
    private String packageName3 = "inapp_package_3";
    private String packageName1Discount = "inapp_package_1_discount";
    private String packageName2Discount = "inapp_package_2_discount";
    private String packageName3Discount = "inapp_package_3_discount";
    /**
     * Each discount quantity defaults to the same number as its regular package (10, 40 and 120),
     * so the discount and regular tiers match until the configuration changes one of them.
     */
    private int packageQuantity1 = 10;
    private int packageQuantity2 = 40;
    private int packageQuantity3 = 120;
    private int packageQuantity1Discount = 10;
    private int packageQuantity2Discount = 40;
    private int packageQuantity3Discount = 120;
    private int searchMaxChars = MAX_CHAR;
    /**
     * Starts as null rather than an empty list, so getSearchKeywords returns null unless keywords
     * were supplied.
     */
    private ArrayList<String> searchKeywords = null;
    /**
     * Three free songs, full-song singing on, and a lyrics delay of 0 are the defaults when the
     * JSON omits these keys.
     */
    private int numFreeSongs = 3;
    private boolean singFullSong = true;
    private int lyricsDelay = 0;
    private String defaultSectionName = null;
    /**
     * The per-period AI song quantities default to 0. The trial quantity defaults to 3.
     */
    private int quantityWeeklyAiSongs = 0;
    private int quantityMonthlyAiSongs = 0;
    private int quantityYearlyAiSongs = 0;
    private int trialQuantity = 3;

    /**
     * Returns null for an empty input or for JSON that Gson cannot parse, because the exception is
     * swallowed. Otherwise it returns a fresh instance in which only the keys present in val
     * override the field defaults.
     */
    public static RCLChatGPT toObject(String val) {
        RCLChatGPT chatGPT = null;
        try {
            if (Utilities.isNotEmpty(val)) {
                Gson gson = new Gson();
                chatGPT = gson.fromJson(val, RCLChatGPT.class);
            }
        }
        catch (Exception e) {
        }
        return chatGPT;
    }

    public String getDefaultSectionName() {
        return defaultSectionName;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getEndExpression() {
        return endExpression;
    }

    public int getLyricsDelay() {
        return lyricsDelay;
    }

    public int getNumFreeSongs() {
        return numFreeSongs;
    }

    public String getPackageName1() {
        return packageName1;
    }

    public String getPackageName1Discount() {
        return packageName1Discount;
    }

    public String getPackageName2() {
        return packageName2;
    }

    public String getPackageName2Discount() {
        return packageName2Discount;
    }

    public String getPackageName3() {
        return packageName3;
    }

    public String getPackageName3Discount() {
        return packageName3Discount;
    }

    public int getPackageQuantity1() {
        return packageQuantity1;
    }

    public int getPackageQuantity1Discount() {
        return packageQuantity1Discount;
    }

    public int getPackageQuantity2() {
        return packageQuantity2;
    }

    public int getPackageQuantity2Discount() {
        return packageQuantity2Discount;
    }

    public int getPackageQuantity3() {
        return packageQuantity3;
    }

    public int getPackageQuantity3Discount() {
        return packageQuantity3Discount;
    }

    public int getQuantityMonthlyAiSongs() {
        return quantityMonthlyAiSongs;
    }

    public int getQuantityWeeklyAiSongs() {
        return quantityWeeklyAiSongs;
    }

    public int getQuantityYearlyAiSongs() {
        return quantityYearlyAiSongs;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to the list also
     * change this object's keywords.
     */
    public ArrayList<String> getSearchKeywords() {
        return searchKeywords;
    }

    public int getSearchMaxChars() {
        return searchMaxChars;
    }

    public String getStartExpression() {
        return startExpression;
    }

    public int getTrialQuantity() {
        return trialQuantity;
    }

    public boolean isSingFullSong() {
        return singFullSong;
    }

    public RCLChatGPT setDefaultSectionName(String defaultSectionName) {
        this.defaultSectionName = defaultSectionName;
        return this;
    }

    public RCLChatGPT setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public RCLChatGPT setEndExpression(String endExpression) {
        this.endExpression = endExpression;
        return this;
    }

    public RCLChatGPT setLyricsDelay(int lyricsDelay) {
        this.lyricsDelay = lyricsDelay;
        return this;
    }

    public RCLChatGPT setNumFreeSongs(int numFreeSongs) {
        this.numFreeSongs = numFreeSongs;
        return this;
    }

    public RCLChatGPT setPackageName1(String packageName1) {
        this.packageName1 = packageName1;
        return this;
    }

    public RCLChatGPT setPackageName1Discount(String packageName1Discount) {
        this.packageName1Discount = packageName1Discount;
        return this;
    }

    public RCLChatGPT setPackageName2(String packageName2) {
        this.packageName2 = packageName2;
        return this;
    }

    public RCLChatGPT setPackageName2Discount(String packageName2Discount) {
        this.packageName2Discount = packageName2Discount;
        return this;
    }

    public RCLChatGPT setPackageName3(String packageName3) {
        this.packageName3 = packageName3;
        return this;
    }

    public RCLChatGPT setPackageName3Discount(String packageName3Discount) {
        this.packageName3Discount = packageName3Discount;
        return this;
    }

    public RCLChatGPT setPackageQuantity1(int packageQuantity1) {
        this.packageQuantity1 = packageQuantity1;
        return this;
    }

    public RCLChatGPT setPackageQuantity1Discount(int packageQuantity1Discount) {
        this.packageQuantity1Discount = packageQuantity1Discount;
        return this;
    }

    public RCLChatGPT setPackageQuantity2(int packageQuantity2) {
        this.packageQuantity2 = packageQuantity2;
        return this;
    }

    public RCLChatGPT setPackageQuantity2Discount(int packageQuantity2Discount) {
        this.packageQuantity2Discount = packageQuantity2Discount;
        return this;
    }

    public RCLChatGPT setPackageQuantity3(int packageQuantity3) {
        this.packageQuantity3 = packageQuantity3;
        return this;
    }

    public RCLChatGPT setPackageQuantity3Discount(int packageQuantity3Discount) {
        this.packageQuantity3Discount = packageQuantity3Discount;
        return this;
    }

    public RCLChatGPT setQuantityMonthlyAiSongs(int quantityMonthlyAiSongs) {
        this.quantityMonthlyAiSongs = quantityMonthlyAiSongs;
        return this;
    }

    public RCLChatGPT setQuantityWeeklyAiSongs(int quantityWeeklyAiSongs) {
        this.quantityWeeklyAiSongs = quantityWeeklyAiSongs;
        return this;
    }

    public RCLChatGPT setQuantityYearlyAiSongs(int quantityYearlyAiSongs) {
        this.quantityYearlyAiSongs = quantityYearlyAiSongs;
        return this;
    }

    /**
     * Stores the caller's list reference. Later changes to that list appear through
     * getSearchKeywords.
     */
    public RCLChatGPT setSearchKeywords(ArrayList<String> searchKeywords) {
        this.searchKeywords = searchKeywords;
        return this;
    }

    public RCLChatGPT setSearchMaxChars(int searchMaxChars) {
        this.searchMaxChars = searchMaxChars;
        return this;
    }

    public RCLChatGPT setSingFullSong(boolean singFullSong) {
        this.singFullSong = singFullSong;
        return this;
    }

    public RCLChatGPT setStartExpression(String startExpression) {
        this.startExpression = startExpression;
        return this;
    }

    public RCLChatGPT setTrialQuantity(int trialQuantity) {
        this.trialQuantity = trialQuantity;
        return this;
    }

    /**
     * Serializes every field with Gson and returns null instead of throwing if serialization
     * fails.
     */
    @Override
    public String toString() {
        String result = null;
        try {
            result = new GsonBuilder().create().toJson(this, RCLChatGPT.class);
        }
        catch (Exception e) {
        }
        return result;
    }
}
