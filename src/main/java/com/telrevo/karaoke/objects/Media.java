/*
 * Describes an image and where it comes from: a web address, a file path or a drawable resource,
 * as chosen by source, plus an optional cookie string. It moves between components as a Parcelable
 * and is built with chained setters.
 */
package com.telrevo.karaoke.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    /**
     * These are the values for source; the default of -1 matches none of them.
     */
    public static final int     SOURCE_WEB                  = 1;
    public static final int     SOURCE_FILE                 = 2;
    public static final int     SOURCE_DRAWABLE             = 3;

    public static int           TYPE_IMAGE                  = 1;

    private int                 type                        = TYPE_IMAGE;
    private int                 source                      = -1;
    private int                 resource                    = -1;
    private String              path                        = null;
    private String              cookie                      = null;

    public Media() {

    }

    /**
     * Reads type, resource, source, path, then cookie. This is the order writeToParcel uses, not
     * the field declaration order, so both must change together.
     */
    public Media(Parcel in) {
        type = in.readInt();
        resource = in.readInt();
        source = in.readInt();
        path = in.readString();
        cookie = in.readString();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCookie() {
        return cookie;
    }

    public String getPath() {
        return path;
    }

    public int getResource() {
        return resource;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public Media setCookie(String cookie) {
        this.cookie = cookie;

        return this;
    }

    public Media setPath(String path) {
        this.path = path;

        return this;
    }

    public Media setResource(int resource) {
        this.resource = resource;

        return this;
    }

    public Media setSource(int source) {
        this.source = source;

        return this;
    }

    public Media setType(int type) {
        this.type = type;

        return this;
    }

    /**
     * resource is written before source; changing the order on one side only would swap the two
     * ints when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(resource);
        dest.writeInt(source);
        dest.writeString(path);
        dest.writeString(cookie);
    }
}
