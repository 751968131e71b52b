package com.telrevo.karaoke.rest_api;

import je.b_2;

public class ResponseModel<T> {
    @b_2("statusCode")
    public int statusCode;

    @b_2("username")
    public String username;

    @b_2("registrationType")
    public String registrationType;
}
