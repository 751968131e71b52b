/*
 * Carries the paywall launch parameters: topic, object, origin, action, object type and an AI
 * flag. The values can travel as a Parcelable or as Gson JSON, and the setters chain. The parcel
 * constructor and writeToParcel must keep the same field order, with the boolean written as a
 * byte. toObject yields null on empty or unparsable JSON, and isOK accepts only a config with a
 * non-empty topic.
 */
package com.telrevo.karaoke.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class BillingConfig implements Parcelable {
    private String topic = null;
    private String object = null;
    private int from = -1;
    private int action = -1;
    private int objectType = -1;
    private boolean isAI = false;

    // Object Types
    public static final int OBJECT_TYPE_PRESET = 1;

    public BillingConfig() {

    }

    /**
     * The read order must match writeToParcel exactly, otherwise every later field is shifted.
     */
    public BillingConfig(Parcel in) {
        topic = in.readString();
        object = in.readString();
        from = in.readInt();
        action = in.readInt();
        objectType = in.readInt();
        // Any nonzero byte reads as true.
        isAI = in.readByte() != 0;
    }

    public static final Creator<BillingConfig> CREATOR = new Creator<BillingConfig>() {
        @Override
        public BillingConfig createFromParcel(Parcel in) {
            return new BillingConfig(in);
        }

        @Override
        public BillingConfig[] newArray(int size) {
            return new BillingConfig[size];
        }
    };

    public boolean isAI() {
        return isAI;
    }

    /**
     * Each setter returns this, so a config can be built in a single chained expression.
     */
    public BillingConfig setAI(boolean AI) {
        isAI = AI;
        return this;
    }

    public int getAction() {
        return action;
    }

    public BillingConfig setAction(int action) {
        this.action = action;
        return this;
    }

    public int getFrom() {
        return from;
    }

    public BillingConfig setFrom(int from) {
        this.from = from;
        return this;
    }

    public String getObject() {
        return object;
    }

    public BillingConfig setObject(String object) {
        this.object = object;
        return this;
    }

    public int getObjectType() {
        return objectType;
    }

    public BillingConfig setObjectType(int objectType) {
        this.objectType = objectType;
        return this;
    }

    public String getTopic() {
        return topic;
    }

    public BillingConfig setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    /**
     * A null config or an empty topic fails, so callers can treat the topic as required.
     */
    public static boolean isOK(BillingConfig billingConfig) {
        return billingConfig != null && Utilities.isNotEmpty(billingConfig.getTopic());
    }

    /**
     * Null or empty input and any parse exception all give null. Because a no-argument constructor
     * exists, fields absent from the JSON keep their declared defaults such as -1.
     */
    public static BillingConfig toObject(String json) {
        BillingConfig billingConfig = null;
        try {
            if (Utilities.isNotEmpty(json)) {
                Gson gson = new Gson();
                billingConfig = gson.fromJson(json, BillingConfig.class);
            }
        } catch (Exception ignored) {

        }
        return billingConfig;
    }

    @Override
    public String toString() {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            return gson.toJson(this, BillingConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeString(object);
        dest.writeInt(from);
        dest.writeInt(action);
        dest.writeInt(objectType);
        dest.writeByte((byte) (isAI ? 1 : 0));
    }
}
