/*
 * Gson mapping of a response envelope: the Result string, a success flag, a message and a list of
 * ServerMessage items.
 */
package com.telrevo.karaoke.rest_api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResponseString<T> {
    @SerializedName("Result")
    public String data;

    @SerializedName("IsSuccess")
    public Boolean isSuccess;

    @SerializedName("Message")
    public String message;

    @SerializedName("MessageItem")
    public List<ServerMessage> messageItem;
}
