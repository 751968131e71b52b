/*
 * API Gateway client interface whose implementation the AWS mobile SDK generates, sending each
 * ApiRequest relative to the dev base endpoint.
 */
package com.telrevo.karaoke.aws;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "https://api.dev.songservice.example/v1/")
public interface AwsClient {

    ApiResponse execute(ApiRequest request);

}
