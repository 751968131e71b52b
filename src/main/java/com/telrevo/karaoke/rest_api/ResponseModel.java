/*
 * Gson mapping of a response body's statusCode, username and registrationType keys onto public
 * fields.
 */
package com.telrevo.karaoke.rest_api;

import com.google.gson.annotations.SerializedName;

public class ResponseModel<T> {
    @SerializedName("statusCode")
    public int statusCode;

    @SerializedName("username")
    public String username;

    @SerializedName("registrationType")
    public String registrationType;
}
