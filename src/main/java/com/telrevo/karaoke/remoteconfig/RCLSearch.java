/*
 * Holds search settings: a URL template, a map from integer keys to short strings, and the largest
 * key of that map. The constructor fills the map with six entries, and toObject and toString
 * convert to and from JSON, returning null instead of throwing.
 */
package com.telrevo.karaoke.remoteconfig;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;

public class RCLSearch {

    /* Defaults */
    public static final String DEFAULT_URL = "https://search.example/2013-01-01/search?q={query}&q.options={fields}";
    public static final String ONE_ERROR = "~1";
    /**
     * The {query} and {fields} tokens in DEFAULT_URL match REPLACE_QUERY and REPLACE_FIELDS, so
     * callers can substitute text into the template by these tokens.
     */
    public static final String REPLACE_FIELDS = "{fields}";

    /* Configuration */
    public static final String REPLACE_QUERY = "{query}";
    private HashMap<Integer, String> errorMap = null;
    /**
     * Stays -1 until setErrorMap gets a non-empty map or setMaxKeyInErrorMap is called; the
     * constructor's entries do not update it.
     */
    private int maxKeyInErrorMap = -1;
    private String url = DEFAULT_URL;

    public RCLSearch() {
        super();
        errorMap = new HashMap<>();
        errorMap.put(1, ONE_ERROR);
        errorMap.put(2, ONE_ERROR);
        errorMap.put(3, ONE_ERROR);
        errorMap.put(4, "~2");
        errorMap.put(5, "~2");
        errorMap.put(6, "~3");
    }

    /**
     * Null or empty input and parse failures return null. Gson writes fields directly, skipping
     * setErrorMap, so maxKeyInErrorMap is whatever the JSON holds.
     */
    public static RCLSearch toObject(String jsonString) {
        RCLSearch rclSearch = null;
        try {
            if (Utilities.isNotEmpty(jsonString)) {
                rclSearch = new Gson().fromJson(jsonString, RCLSearch.class);
            }
        } catch (Exception e) {
        }
        return rclSearch;
    }

    public HashMap<Integer, String> getErrorMap() {
        return errorMap;
    }

    public int getMaxKeyInErrorMap() {
        return maxKeyInErrorMap;
    }

    public String getUrl() {
        return url;
    }

    public RCLSearch setErrorMap(HashMap<Integer, String> errorMap) {
        this.errorMap = errorMap;
        if (errorMap != null && !errorMap.isEmpty()) {
            // For example, keys 1 to 6 give 6; a null or empty map leaves the previous value in
            // place.
            setMaxKeyInErrorMap(Collections.max(errorMap.keySet()));
        }
        return this;
    }

    public RCLSearch setMaxKeyInErrorMap(int maxKeyInErrorMap) {
        this.maxKeyInErrorMap = maxKeyInErrorMap;
        return this;
    }

    public RCLSearch setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    @Nullable
    public String toString() {
        try {
            return new GsonBuilder().create().toJson(this, RCLSearch.class);
        } catch (Exception e) {
            return null;
        }
    }
}
