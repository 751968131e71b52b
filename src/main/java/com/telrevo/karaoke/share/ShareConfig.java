/*
 * Carries the settings of one share action: presentation style, file paths, a tracking bundle and
 * two flags. It is built with chained setters that each return the same instance. It is Parcelable
 * so it can travel in an Intent extra, and the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. toString renders the object as JSON through Gson.
 */
package com.telrevo.karaoke.share;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.log.Logs;

import com.google.gson.GsonBuilder;

public class ShareConfig implements Parcelable {
    /**
     * These style values are read by getColorWindowByStyle, which compares only against
     * STYLE_FULL_SCREEN, so any other value takes the non-full-screen branch.
     */
    public static final int STYLE_FULL_SCREEN = 1;
    public static final int STYLE_BOTTOM_SHEET = 2;
    private static final String TAG = "share_log";
    public static final Creator<ShareConfig> CREATOR = new Creator<ShareConfig>() {
        @Override
        public ShareConfig createFromParcel(Parcel in) {
            return new ShareConfig(in);
        }

        @Override
        public ShareConfig[] newArray(int size) {
            return new ShareConfig[size];
        }
    };


    /**
     * Defaults are full-screen style and isNewCover true, unless a setter changes them.
     */
    private int style = STYLE_FULL_SCREEN;
    private boolean isNewCover = true;
    private boolean isAI;
    private String filePathThumbnail = null;
    private String filePathMp4 = null;
    private String filePathMp4AI = null;

    private Bundle bundle = null;
    private String fileDirectoryPath = null;

    public ShareConfig() {
    }

    /**
     * Reads style, three path strings, the bundle, isNewCover, the AI path and isAI, the same
     * sequence writeToParcel uses. Reordering one side without the other shifts every later field.
     */
    public ShareConfig(Parcel in) {
        style = in.readInt();
        filePathThumbnail = in.readString();
        filePathMp4 = in.readString();
        fileDirectoryPath = in.readString();

        // A failure to read the bundle is logged and leaves bundle null, which the adapter treats
        // as having no tracking data.
        try {
            bundle = in.readBundle(this.getClass().getClassLoader());
        } catch (Exception e) {
            Logs.e(TAG, "exception when reading bundle: " + e.getMessage());
        }
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isNewCover = in.readByte() != 0;
        filePathMp4AI = in.readString();
        isAI = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(style);
        dest.writeString(filePathThumbnail);
        dest.writeString(filePathMp4);
        dest.writeString(fileDirectoryPath);

        // writeBundle accepts null, and readBundle then returns null on the other side.
        dest.writeBundle(bundle);
        dest.writeByte((byte) (isNewCover ? 1 : 0));
        dest.writeString(filePathMp4AI);
        dest.writeByte((byte) (isAI ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStyle() {
        return style;
    }

    public String getFilePathThumbnail() {
        return filePathThumbnail;
    }

    public String getFilePathMp4() {
        return filePathMp4;
    }

    public String getFileDirectoryPath() {
        return fileDirectoryPath;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean isNewCover() {
        return isNewCover;
    }

    public String getFilePathMp4AI() {
        return filePathMp4AI;
    }

    /**
     * Setters return this, so a config can be built in one chained expression.
     */
    public ShareConfig setStyle(int style) {
        this.style = style;
        return this;
    }

    public ShareConfig setNewCover(boolean newCover) {
        isNewCover = newCover;
        return this;
    }

    public ShareConfig setIsAI(boolean AI) {
        isAI = AI;
        return this;
    }


    public ShareConfig setFileDirectoryPath(String fileDirectoryPath) {
        this.fileDirectoryPath = fileDirectoryPath;
        return this;
    }

    public ShareConfig setFilePathThumbnail(String filePathThumbnail) {
        this.filePathThumbnail = filePathThumbnail;
        return this;
    }

    public ShareConfig setFilePathMp4(String filePathMp4) {
        this.filePathMp4 = filePathMp4;
        return this;
    }

    public ShareConfig setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public ShareConfig setFilePathMp4AI(String filePathMp4AI) {
        this.filePathMp4AI = filePathMp4AI;
        return this;
    }

    public boolean isAI() {
        return isAI;
    }

    @Override
    public String toString() {
        // Returns null rather than throwing if Gson serialization fails.
        try {
            GsonBuilder builder = new GsonBuilder();
            return builder.create().toJson(this, ShareConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
