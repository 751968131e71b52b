/*
 * Describes a playlist that names its songs by ID strings. It is read from JSON through Gson,
 * turned back into JSON by toString, and moved between components as a Parcelable. isNotOK decides
 * whether an entry is unusable. Fields use chained setters and pass through the Parcel constructor
 * and writeToParcel in one fixed order.
 */
package com.telrevo.karaoke.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class RecommendedPlaylist implements Parcelable {
    private String  type                = null;
    private String  id                  = null;
    private String  title               = null;
    private String  subTitle            = null;
    private String  name                = null;
    /**
     * Null until set; isNotOK treats a null list and an empty list alike.
     */
    private ArrayList<String> songIds   = null;
    /**
     * Defaults to shown. Gson uses the no-argument constructor, so JSON without this field keeps
     * true.
     */
    private boolean visible             = true;
    private boolean isTwoLinesHeader    = false;

    public RecommendedPlaylist() {

    }

    /**
     * Reads in the order writeToParcel writes. The two booleans come back from single bytes, and
     * any non-zero byte means true.
     */
    public RecommendedPlaylist(Parcel in) {
        type = in.readString();
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        name = in.readString();
        songIds = in.createStringArrayList();
        visible = in.readByte() != 0;
        isTwoLinesHeader = in.readByte() != 0;
    }

    public static final Creator<RecommendedPlaylist> CREATOR = new Creator<RecommendedPlaylist>() {
        @Override
        public RecommendedPlaylist createFromParcel(Parcel in) {
            return new RecommendedPlaylist(in);
        }

        @Override
        public RecommendedPlaylist[] newArray(int size) {
            return new RecommendedPlaylist[size];
        }
    };

    /**
     * True for null, an empty id, a null or empty songIds list, or an empty name unless the header
     * is two-line. For example, id "12", songIds ["a"] and name null give true when
     * isTwoLinesHeader is false and false when it is true.
     */
    public static boolean isNotOK(RecommendedPlaylist item) {
        return item == null || !Utilities.isNotEmpty(item.getId()) || item.getSongIds() == null || item.getSongIds().isEmpty() ||
                (!item.isTwoLinesHeader() && !Utilities.isNotEmpty(item.getName()));
    }

    /**
     * Returns null for empty input or for JSON that Gson cannot parse, so callers get either an
     * object or null.
     */
    public static RecommendedPlaylist toObject(String json) {
        RecommendedPlaylist obj = null;

        try {
            if (Utilities.isNotEmpty(json)) {
                obj = new Gson().fromJson(json, RecommendedPlaylist.class);
            }
        } catch (Exception ex) {

        }

        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getSongIds() {
        return songIds;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isTwoLinesHeader() {
        return isTwoLinesHeader;
    }

    public boolean isVisible() {
        return visible;
    }

    public RecommendedPlaylist setId(String id) {
        this.id = id;

        return this;
    }

    public RecommendedPlaylist setName(String name) {
        this.name = name;

        return this;
    }

    public RecommendedPlaylist setSongIds(ArrayList<String> songIds) {
        this.songIds = songIds;

        return this;
    }

    public RecommendedPlaylist setSubTitle(String subTitle) {
        this.subTitle = subTitle;

        return this;
    }

    public RecommendedPlaylist setTitle(String title) {
        this.title = title;

        return this;
    }

    public RecommendedPlaylist setTwoLinesHeader(boolean twoLinesHeader) {
        isTwoLinesHeader = twoLinesHeader;

        return this;
    }

    public RecommendedPlaylist setType(String type) {
        this.type = type;

        return this;
    }

    public RecommendedPlaylist setVisible(boolean visible) {
        this.visible = visible;

        return this;
    }

    /**
     * Returns JSON built by GsonBuilder, or null if that fails.
     */
    @Override
    public String toString() {
        String code = null;

        try {
            code = new GsonBuilder().create().toJson(this, RecommendedPlaylist.class);
        } catch (Exception ex) {

        }

        return code;
    }

    /**
     * Each boolean is written as one byte, 1 or 0. songIds may be null; writeStringList records
     * that, and createStringArrayList then returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(name);
        dest.writeStringList(songIds);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (isTwoLinesHeader ? 1 : 0));
    }
}
