package com.amazonaws.mobileconnectors.apigateway;

import java.io.InputStream;

/**
 * Stand-in for the API Gateway connector's ApiResponse (library not served): status code and
 * body of one call.
 */
public class ApiResponse {

    private final int statusCode;
    private final InputStream rawContent;

    ApiResponse(int statusCode, InputStream rawContent) {
        this.statusCode = statusCode;
        this.rawContent = rawContent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getRawContent() {
        return rawContent;
    }
}
