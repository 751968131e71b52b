/*
 * Holds one saved lyrics record (words, lyrics, title, file path and modification time) that can
 * travel between Android components as a Parcelable, be built from a JSON object, or be printed as
 * JSON text. The JSON factory fills only words, lyrics and title. Path and lastModified keep their
 * defaults of null and -1 unless they are set through the chained setters. Parcel reads and writes
 * must keep the same field order.
 */
package com.telrevo.karaoke.ai;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class AILyricsData implements Parcelable {

    private String words = null;
    private String lyrics = null;
    private String title = null;
    private String path = null;
    /**
     * The value -1 means no modification time has been set.
     */
    private long lastModified = -1;

    public AILyricsData() {

    }

    /**
     * Reads four strings and then one long, mirroring writeToParcel. Swapping any two reads would
     * put values into the wrong fields.
     */
    public AILyricsData(Parcel in) {

        // Please write these fields in order in Parcel.

        words = in.readString();
        lyrics = in.readString();
        title = in.readString();
        path = in.readString();
        lastModified = in.readLong();
    }

    public static final Creator<AILyricsData> CREATOR = new Creator<AILyricsData>() {
        @Override
        public AILyricsData createFromParcel(Parcel in) {
            return new AILyricsData(in);
        }

        @Override
        public AILyricsData[] newArray(int size) {
            return new AILyricsData[size];
        }
    };

    /**
     * Returns null only for a null argument. Otherwise it returns an object even when none of the
     * three keys exist. A key whose value getString rejects is skipped, and that field stays null
     * without affecting the others.
     */
    public static AILyricsData toObject(JSONObject jsonObject) {
        AILyricsData aiLyricsData = null;
        if (jsonObject != null) {
            try {
                AILyricsData parsed = new AILyricsData();

                if (jsonObject.has("words")) {
                    try {
                        parsed.setWords(jsonObject.getString("words"));
                    } catch (Exception ex) {
                        // We continue here
                    }
                }

                if (jsonObject.has("lyrics")) {
                    try {
                        parsed.setLyrics(jsonObject.getString("lyrics"));
                    } catch (Exception ex) {
                        // We continue here
                    }
                }

                if (jsonObject.has("title")) {
                    try {
                        parsed.setTitle(jsonObject.getString("title"));
                    } catch (Exception ex) {
                        // We continue here
                    }
                }

                aiLyricsData = parsed;
            } catch (Exception ex) {
            }
        }
        return aiLyricsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(words);
        dest.writeString(lyrics);
        dest.writeString(title);
        dest.writeString(path);
        // The long goes last, after the four strings, matching the order the Parcel constructor
        // reads them.
        dest.writeLong(lastModified);
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getWords() {
        return words;
    }

    /**
     * Each setter returns this so calls can chain, for example new
     * AILyricsData().setPath(p).setLastModified(t).
     */
    public AILyricsData setLastModified(long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public AILyricsData setLyrics(String lyrics) {
        this.lyrics = lyrics;
        return this;
    }

    public AILyricsData setPath(String path) {
        this.path = path;
        return this;
    }

    public AILyricsData setTitle(String title) {
        this.title = title;
        return this;
    }

    public AILyricsData setWords(String words) {
        this.words = words;
        return this;
    }

    @Override
    public String toString() {
        try {
            // Serializes the fields with Gson's default settings, which leave out fields that are
            // null. It returns null instead of throwing if serialization fails.
            return (new GsonBuilder()).create().toJson(this, AILyricsData.class);
        } catch (Exception ex) {
            return null;
        }
    }
}
