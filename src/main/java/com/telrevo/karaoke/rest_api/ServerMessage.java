/*
 * Gson-mapped message entry whose text and severity code are read from the Message and
 * SeverityCode keys, exposed through plain getters and setters that neither check nor convert
 * values.
 */
package com.telrevo.karaoke.rest_api;

import com.google.gson.annotations.SerializedName;

public class ServerMessage {
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("SeverityCode")
    private String mSeverityCode;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getSeverityCode() {
        return mSeverityCode;
    }

    public void setSeverityCode(String status) {
        mSeverityCode = status;
    }
}
