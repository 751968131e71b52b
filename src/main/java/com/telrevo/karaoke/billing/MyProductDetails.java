/*
 * Carries five product strings across a Parcel so they can travel inside an Intent extra. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them (name, id, type,
 * description, price), so the two methods must change together. Setters return this so a new
 * instance can be filled in one chained expression, and CREATOR is what Android uses to rebuild
 * instances from a Parcel.
 */
package com.telrevo.karaoke.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields of a Play Billing ProductDetails that BillingActivity shows, in a Parcelable that
 * BillingManager sends in its setup broadcast.
 */
public class MyProductDetails implements Parcelable {

    /**
     * Any field may stay null; Parcel strings carry null through a write and a read unchanged.
     */
    private String name;
    private String id;
    private String type;
    private String description;
    private String price;

    public MyProductDetails() {
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel stores values by position
     * only; reading them out of order would put each string into the wrong field.
     */
    protected MyProductDetails(Parcel in) {
        name = in.readString();
        id = in.readString();
        type = in.readString();
        description = in.readString();
        price = in.readString();
    }

    /**
     * The Parcelable machinery looks up this static field by name to rebuild single objects and
     * arrays.
     */
    public static final Creator<MyProductDetails> CREATOR = new Creator<MyProductDetails>() {
        @Override
        public MyProductDetails createFromParcel(Parcel in) {
            return new MyProductDetails(in);
        }

        @Override
        public MyProductDetails[] newArray(int size) {
            return new MyProductDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(price);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields are plain strings with no file descriptors.
        return 0;
    }

    public MyProductDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public MyProductDetails setId(String id) {
        this.id = id;
        return this;
    }

    public MyProductDetails setType(String type) {
        this.type = type;
        return this;
    }

    public MyProductDetails setDescription(String description) {
        this.description = description;
        return this;
    }

    /** The formatted price of the first pricing phase, e.g. "$4.99"; null if it was not found. */
    public String getPrice() {
        return price;
    }

    public MyProductDetails setPrice(String price) {
        this.price = price;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field, including nulls, for logging.
        return "MyProductDetails{id=" + id + ", name=" + name + ", type=" + type + ", price=" + price + ", description=" + description + "}";
    }
}
