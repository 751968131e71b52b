package com.telrevo.karaoke.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevo.karaoke.utils.DataUtils;

import java.util.ArrayList;

/**
 * A saved recording. The list of them is kept as JSON in the app preferences.
 */
public class RecordedSong {

    private static final String KEY_RECORDED_SONGS = "recorded_songs";

    public String filePath;
    public String name;
    public long timeStamp;

    public ArrayList<RecordedSong> loadAll(Context context) {
        String json = DataUtils.getPreference(KEY_RECORDED_SONGS, "");
        ArrayList<RecordedSong> songs = json.isEmpty() ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<RecordedSong>>() {}.getType());
        return songs != null ? songs : new ArrayList<>();
    }

    /**
     * Drops the recordings at filePath from songs and saves what is left.
     */
    public void remove(Context context, ArrayList<RecordedSong> songs, String filePath) {
        songs.removeIf(song -> filePath.equals(song.filePath));
        DataUtils.savePreference(KEY_RECORDED_SONGS, new Gson().toJson(songs));
    }
}
