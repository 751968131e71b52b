/*
 * Carries a notification's title and body between components. Both strings are written into a
 * Parcel in a fixed order and read back the same way. The setters are chainable and return the
 * same instance, and toString renders the object as JSON through Gson.
 */
package com.telrevo.karaoke.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class MiniNotification implements Parcelable {

    private String title = null;
    private String body = null;

    public static final Creator<MiniNotification> CREATOR = new Creator<MiniNotification>() {
        @Override
        public MiniNotification createFromParcel(Parcel in) {
            return new MiniNotification(in);
        }

        @Override
        public MiniNotification[] newArray(int size) {
            return new MiniNotification[size];
        }
    };

    public MiniNotification() {
    }

    public MiniNotification(Parcel in) {
        // Reads title then body, the order writeToParcel writes them; swapping either side would
        // exchange the two fields.
        title = in.readString();
        body = in.readString();
    }

    @Override
    public String toString() {
        try {
            return new GsonBuilder().create().toJson(this, MiniNotification.class);
        } catch (Exception e) {
            // Any serialization failure yields null instead of a string.
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
    }

    /*GETTER*/
    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /*SETTER*/
    public MiniNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public MiniNotification setBody(String body) {
        this.body = body;
        return this;
    }
}
