/*
 * Room type converters that store string and double lists as JSON array text through Gson, and
 * dates as Long epoch milliseconds.
 */
package com.telrevo.karaoke.songbook;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class Converters {
    /**
     * Text such as ["a","b"] becomes a two-element list; fromArrayList writes that same form, so
     * the pair round-trips.
     */
    @TypeConverter
    public static List<String> fromString(String value) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<Double> fromListDouble(String value) {
        Type listType = new TypeToken<List<Double>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayListDouble(List<Double> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Null maps to null in both directions, so a nullable date column round-trips unchanged.
     */
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
