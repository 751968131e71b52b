package com.telrevo.karaoke.rest_api;

import je.b_2;

/**
 * Severity code is held as text, so callers compare it as a String, not as a number.
 */
public class ServerMessage {
    @b_2("Message")
    private String mMessage;
    @b_2("SeverityCode")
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
