package com.telrevo.karaoke.rest_api;

import java.util.List;

import je.b_2;

public class ResponseString<T> {
    @b_2("Result")
    public String data;

    @b_2("IsSuccess")
    public Boolean isSuccess;

    @b_2("Message")
    public String message;

    @b_2("MessageItem")
    public List<ServerMessage> messageItem;
}
