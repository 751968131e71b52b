/*
 * Keeps a newest-first list of recorded covers, each a Song plus a file path, as a Gson JSON array
 * in the default SharedPreferences under the my_covers string resource key. store and
 * deleteCoverFromSharedPref both rewrite the whole array. getMyCovers is the only reader and
 * returns just the entries whose file still exists.
 */
package com.telrevo.karaoke.covers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.songbook.Song;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class MyCover {

    public Song mSong;
    public String mStrPath;

    public String getPath() { return mStrPath; }

    public void setTimeStamp(long timeStamp) {
        if (mSong != null) {
            mSong.timeStamp = timeStamp;
        }
    }

    public void setDuration(int duration) {
        if (mSong != null) {
            mSong.duration = duration;
        }
    }

    /**
     * Also sets the song's preview to the same path, so the two stay in step.
     */
    public void setPath(String path) {
        mStrPath = path;
        mSong.preview = path;
    }

    public void setAwsFileName(String awsFileName) {
        mSong.awsFileName = awsFileName;
    }

    public MyCover(Song song){
        super();
        mSong = song;
        mStrPath = null;
    }

    public MyCover() {
        super();
        mStrPath = null;
        mSong = null;
    }

    /**
     * Prepends this cover to the list from getMyCovers, so entries whose file is missing are
     * dropped from storage on every store. commit writes synchronously.
     */
    public void store(Context context){
        ArrayList<MyCover> covers = getMyCovers(context);
        if(covers == null)
            covers = new ArrayList<>();

        Gson gson = new Gson();
        covers.add(0,this);
        String json = gson.toJson(covers);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.my_covers),json);
        editor.commit();
    }

    /**
     * Returns the entries whose mStrPath is set and points to an existing file. No stored value,
     * or any parse error, gives an empty list rather than null.
     */
    public ArrayList<MyCover> getMyCovers(Context context){
        SharedPreferences mPrefs;
        ArrayList<MyCover> covers;
        try{
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = mPrefs.getString(context.getString(R.string.my_covers), null);
            Type type = new TypeToken<ArrayList<MyCover>>(){}.getType();
            ArrayList<MyCover> storedCovers = gson.fromJson(json, type);

            covers = new ArrayList<>();
            if(storedCovers != null){
                for(int i=0;i<storedCovers.size();i++){
                    if(storedCovers.get(i).mStrPath != null) {
                        File file = new File(storedCovers.get(i).mStrPath);
                        if(file.exists())
                            covers.add(storedCovers.get(i));
                    }
                }
            }
        }catch (Exception e){
            Log.e("log_tag", "EXCEPTION in getMyCovers : "+e.getMessage());
            covers = new ArrayList<>();
        }
        return covers;
    }

    /**
     * Removes every entry in the caller's list whose path equals filePath, and saves the list only
     * if something was removed. The stored array becomes exactly data, so any stored entries not
     * in data are lost.
     */
    public void deleteCoverFromSharedPref(Context context, ArrayList<MyCover>data, String filePath){
        boolean removed = data.removeIf(o -> o.mStrPath.equals(filePath));
        if(removed){
            Gson gson = new Gson();
            String json = gson.toJson(data);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(context.getString(R.string.my_covers),json);
            editor.commit();
        }
    }


}
