/*
 * Holds the seven raw strings of a deep link plus a validity flag, and can be passed between
 * Android components as a Parcelable. parseDeepLink fills the fields through the setters, and
 * handleDeepLink reads them back and converts each one through its enum's fromCode. toString
 * renders the object as JSON.
 */
package com.telrevo.karaoke.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class DeepLink implements Parcelable {

    /**
     * Values are kept exactly as they came from the URI and are not checked against the enums
     * here, so unknown codes are stored unchanged.
     */
    private String package_ = null; // key: p
    private String action = null; // key: a
    private String screen = null; // key: s
    private String targetType = null; // key: tt
    private String targetId = null; // key: ti
    private String extraType = null; // key: et
    private String extraId = null; // key: ei

    /**
     * Starts as true, so the link stays valid unless setValid(false) is called.
     */
    private boolean valid = true;

    public String getPackage() {
        return package_;
    }

    public String getAction() {
        return action;
    }

    public String getScreen() {
        return screen;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getExtraType() {
        return extraType;
    }

    public String getExtraId() {
        return extraId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setPackage(String package_) {
        this.package_ = package_;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /* constructor */
    public DeepLink() {
    }

    /* parcel */
    public DeepLink(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Changing one order without the other
        // shifts every field that follows.
        package_ = in.readString();
        action = in.readString();
        screen = in.readString();
        targetType = in.readString();
        targetId = in.readString();
        extraType = in.readString();
        extraId = in.readString();
        // The flag is stored as one byte: 1 reads back as true, and any other value reads back as
        // false.
        valid = (in.readByte() == 1);
    }

    /**
     * Android needs this public static CREATOR to rebuild DeepLink objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<DeepLink> CREATOR = new Parcelable.Creator<DeepLink>() {
        public DeepLink createFromParcel(Parcel in) {
            return new DeepLink(in);
        }

        public DeepLink[] newArray(int size) {
            return new DeepLink[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(package_);
        dest.writeString(action);
        dest.writeString(screen);
        dest.writeString(targetType);
        dest.writeString(targetId);
        dest.writeString(extraType);
        dest.writeString(extraId);
        dest.writeByte(valid ? (byte) 1 : (byte) 0);

    }

    @Override
    public String toString() {
        try {

            // converting to json
            GsonBuilder gson = new GsonBuilder();
            // Gson names JSON keys after the Java fields (package_, targetId, valid), not after
            // the short URI keys. By default it leaves out fields that are null.
            return gson.create().toJson(this, DeepLink.class);

        } catch (Exception e) {
            // A failure during serialization yields null instead of throwing.
            return null;
        }
    }

}
