/*
 * Status and body come back unparsed in an ApiResponse, whatever server the endpoint names.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the API Gateway connector's ApiClientFactory (library not served): builds a client
 * for an @Service interface whose execute(ApiRequest) sends the request with HttpURLConnection.
 * The endpoint is the system property "apigateway.endpoint", else the @Service endpoint.
 * Requests are sent unsigned: the credentials provider is not asked for credentials.
 */
public class ApiClientFactory {

    /**
     * The provider is ignored here, whereas the library's factory uses it to sign every request.
     */
    public ApiClientFactory credentialsProvider(AWSCredentialsProvider provider) {
        return this;
    }

    /**
     * The region is ignored here, whereas the library uses it together with the credentials for
     * signing.
     */
    public ApiClientFactory region(String region) {
        return this;
    }

    public <T> T build(Class<T> apiClass) {
        Service service = apiClass.getAnnotation(Service.class);
        final String endpoint = System.getProperty("apigateway.endpoint", service != null ? service.endpoint() : "");
        return apiClass.cast(Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only execute is answered here; the library also turns interface methods
                        // annotated with @Operation into requests, which this stub rejects.
                        if (!"execute".equals(method.getName())) {
                            throw new UnsupportedOperationException(method.getName());
                        }
                        return execute(endpoint, (ApiRequest) args[0]);
                    }
                }));
    }

    private static ApiResponse execute(String endpoint, ApiRequest request) {
        StringBuilder url = new StringBuilder(endpoint.replaceAll("/+$", ""));
        url.append(request.path.startsWith("/") ? "" : "/").append(request.path);
        char separator = '?';
        try {
            for (Map.Entry<String, String> parameter : request.parameters.entrySet()) {
                url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                separator = '&';
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(request.httpMethod.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            connection.disconnect();
            return new ApiResponse(status, new ByteArrayInputStream(body));
        } catch (IOException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        }
    }
}
