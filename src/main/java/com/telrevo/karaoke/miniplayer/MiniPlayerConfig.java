/*
 * Small record of a song id, a component key and an integer component tag that can cross Android
 * component boundaries as a Parcel or be stored as a JSON string. toString writes the JSON with
 * Gson and toObject reads it back, so the two form a round trip. The Parcel constructor reads
 * fields in the same order that writeToParcel writes them.
 */
package com.telrevo.karaoke.miniplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;

public class MiniPlayerConfig implements Parcelable {

    private String songId = null;
    private String playgroundComponentKey = null;
    /**
     * Starts at -1, so an unset tag never equals tag 0.
     */
    private int playgroundComponentTag = -1;

    public MiniPlayerConfig() {

    }

    /**
     * The read order (string, string, int) must match writeToParcel exactly; changing one side
     * without the other shifts every field.
     */
    public MiniPlayerConfig(Parcel source) {
        songId = source.readString();
        playgroundComponentKey = source.readString();
        playgroundComponentTag = source.readInt();
    }

    /**
     * Returns null for a null or empty string, and also when Gson throws on malformed JSON, so
     * callers must null-check the result.
     */
    public static MiniPlayerConfig toObject(String playerLastConfig) {
        MiniPlayerConfig result = null;
        try {
            if (Utilities.isNotEmpty(playerLastConfig)) {
                result = new Gson().fromJson(playerLastConfig, MiniPlayerConfig.class);
            }
        } catch (Exception e) {}
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlaygroundComponentKey() {
        return playgroundComponentKey;
    }

    public int getPlaygroundComponentTag() {
        return playgroundComponentTag;
    }

    public String getSongId() {
        return songId;
    }

    public MiniPlayerConfig setPlaygroundComponentKey(String playgroundComponentKey) {
        this.playgroundComponentKey = playgroundComponentKey;
        return this;
    }

    public MiniPlayerConfig setPlaygroundComponentTag(int playgroundComponentTag) {
        this.playgroundComponentTag = playgroundComponentTag;
        return this;
    }

    public MiniPlayerConfig setSongId(String songId) {
        this.songId = songId;
        return this;
    }

    /**
     * Serializes all three fields with Gson; returns null instead of throwing if serialization
     * fails.
     */
    @Override
    public String toString() {
        try {
            return new GsonBuilder().create().toJson(this, MiniPlayerConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(playgroundComponentKey);
        dest.writeInt(playgroundComponentTag);
    }

    public static final Parcelable.Creator<MiniPlayerConfig> CREATOR = new Parcelable.Creator<MiniPlayerConfig>() {
        @Override
        public MiniPlayerConfig createFromParcel(Parcel source) {
            return new MiniPlayerConfig(source);
        }

        @Override
        public MiniPlayerConfig[] newArray(int size) {
            return new MiniPlayerConfig[size];
        }
    };
}
