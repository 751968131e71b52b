/*
 * Holds two string-to-string maps, one used with headphones and one without, loaded from JSON with
 * Gson and written back as JSON in toString. Both maps start empty, so keys missing from the JSON
 * leave an empty map rather than null.
 */
package com.telrevo.karaoke.remoteconfig;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class RCLCompressor {

    private HashMap<String, String> headphones = new HashMap<>();
    private HashMap<String, String> noHeadphones = new HashMap<>();

    /**
     * Returns null when val is empty or cannot be parsed, because the exception is swallowed.
     */
    public static RCLCompressor toObject(String val) {
        RCLCompressor compressor = null;
        try {
            if (Utilities.isNotEmpty(val)) {
                Gson gson = new Gson();
                compressor = gson.fromJson(val, RCLCompressor.class);
            }
        }
        catch (Exception e) {
        }
        return compressor;
    }

    /**
     * The getters return the stored maps themselves, so changes made by callers update this
     * object's settings.
     */
    public HashMap<String, String> getHeadphones() {
        return headphones;
    }

    public HashMap<String, String> getNoHeadphones() {
        return noHeadphones;
    }

    public RCLCompressor setHeadphones(HashMap<String, String> headphones) {
        this.headphones = headphones;
        return this;
    }

    public RCLCompressor setNoHeadphones(HashMap<String, String> noHeadphones) {
        this.noHeadphones = noHeadphones;
        return this;
    }

    /**
     * Returns null instead of throwing when serialization fails.
     */
    @Override
    public String toString() {
        String result = null;
        try {
            result = new GsonBuilder().create().toJson(this, RCLCompressor.class);
        }
        catch (Exception e) {
        }
        return result;
    }
}
