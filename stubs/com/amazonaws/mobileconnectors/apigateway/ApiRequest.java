/*
 * Each with- and add- method stores its value and returns this; withParameters merges into the
 * existing map.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.http.HttpMethodName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the API Gateway connector's ApiRequest (library not served): path, method,
 * headers, query parameters and body of one call.
 */
public class ApiRequest {

    String path = "";
    HttpMethodName httpMethod = HttpMethodName.GET;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> parameters = new LinkedHashMap<>();
    String body;

    public ApiRequest withPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest withHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public ApiRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withParameters(Map<String, String> parameters) {
        this.parameters.putAll(parameters);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body;
        return this;
    }
}
