/*
 * Holds three integer settings with fixed defaults, parses them from JSON with toObject and writes
 * them back with toString; both conversions return null on failure instead of throwing.
 */
package com.telrevo.karaoke.remoteconfig;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class RCLSongbookForYou {

    /**
     * The defaults 8, 5 and 4 apply to a new instance and, because Gson uses the no-argument
     * constructor, to any field absent from parsed JSON.
     */
    private int historyLength = 8;
    private int minSeeAll = 5;
    private int minToShow = 4;

    public RCLSongbookForYou() {

    }

    /**
     * Null or empty input skips parsing and returns null; malformed JSON is caught and also yields
     * null.
     */
    public static RCLSongbookForYou toObject(String jsonString) {
        RCLSongbookForYou rclSongbookForYou = null;
        try {
            if (Utilities.isNotEmpty(jsonString)) {
                rclSongbookForYou = new Gson().fromJson(jsonString, RCLSongbookForYou.class);
            }
        } catch (Exception e) {
        }
        return rclSongbookForYou;
    }

    public int getHistoryLength() {
        return historyLength;
    }

    public int getMinSeeAll() {
        return minSeeAll;
    }

    public int getMinToShow() {
        return minToShow;
    }

    public RCLSongbookForYou setHistoryLength(int historyLength) {
        this.historyLength = historyLength;
        return this;
    }

    public RCLSongbookForYou setMinSeeAll(int minSeeAll) {
        this.minSeeAll = minSeeAll;
        return this;
    }

    public RCLSongbookForYou setMinToShow(int minToShow) {
        this.minToShow = minToShow;
        return this;
    }

    @Override
    @Nullable
    public String toString() {
        try {
            return new GsonBuilder().create().toJson(this, RCLSongbookForYou.class);
        } catch (Exception e) {
            return null;
        }
    }
}
