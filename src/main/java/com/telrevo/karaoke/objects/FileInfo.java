/*
 * Describes a downloadable file by type, URL and last-modified stamp, and converts it to and from
 * JSON with Gson and to and from a Parcel. The static deleteLocalFile compares the MIDI database
 * entry in a MainConfig with the copy stored through MySharedPreferences and returns a boolean. It
 * removes no file itself.
 */
package com.telrevo.karaoke.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.io.File;

public class FileInfo implements Parcelable {
    /**
     * These are the type codes passed to deleteLocalFile and MySharedPreferences.getFileInfo; only
     * TYPE_MIDI_DB leads to a comparison in deleteLocalFile.
     */
    public static final int TYPE_SONG_AND_MIDI_DB   = -1;
    public static final int TYPE_SONG_DB            = 0;
    public static final int TYPE_MIDI_DB            = 1;

    private int     type                = -1;
    private String  url                 = null;
    /**
     * -1 means no stamp. A config entry with a greater stamp than the stored one makes
     * deleteLocalFile return true.
     */
    private long    lastModified        = -1;

    public FileInfo() {

    }

    public FileInfo(Parcel in) {
        type = in.readInt();
        url = in.readString();
        lastModified = in.readLong();
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Returns true when the file is absent, when context or config is null, or when the type is
     * not TYPE_MIDI_DB or the config has no MIDI entry. Returns false only when both URLs are
     * non-empty and equal and the config stamp is not newer. With a stored stamp of 1000, a config
     * stamp of 900 or 1000 gives false and 1100 gives true.
     */
    public static boolean deleteLocalFile(Context cnt, MainConfig mainConfig, int type, String fullLocalPath) {
        try {
            File file = new File(fullLocalPath);

            if (!file.exists()) {
                Log.d("debug_tag", "1");

                return true;
            }
        } catch (Exception ex) {

        }

        if (cnt == null || mainConfig == null) {

            return true;
        }

        FileInfo newFile = null;

        if (type == TYPE_MIDI_DB) {
            newFile = mainConfig.getMidiDbZip();
        }

        if (newFile != null) {
            FileInfo currFileInfo = MySharedPreferences.getFileInfo(cnt, type);

            if (currFileInfo != null && Utilities.isNotEmpty(newFile.getUrl()) && Utilities.isNotEmpty(currFileInfo.getUrl())) {
                if (newFile.getUrl().equals(currFileInfo.getUrl()) && newFile.getLastModified() <= currFileInfo.getLastModified()) {

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns null for a null or empty string and for JSON that Gson cannot parse.
     */
    public static FileInfo toObject(String json) {
        FileInfo obj = null;

        try {
            if (Utilities.isNotEmpty(json)) {
                obj = new Gson().fromJson(json, FileInfo.class);
            }
        } catch (Exception ex) {

        }

        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public FileInfo setLastModified(long lastModified) {
        this.lastModified = lastModified;

        return this;
    }

    public FileInfo setType(int type) {
        this.type = type;

        return this;
    }

    public FileInfo setUrl(String url) {
        this.url = url;

        return this;
    }

    /**
     * Returns JSON built by GsonBuilder, or null if that fails.
     */
    @Override
    public String toString() {
        String code = null;

        try {
            code = new GsonBuilder().create().toJson(this, FileInfo.class);
        } catch (Exception ex) {

        }

        return code;
    }

    /**
     * Writes type, url, then lastModified, the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeLong(lastModified);
    }
}
