// Stand-in for the Crowdin SDK's AuthConfig (SDK not served).
package com.crowdin.platform.data.model;

/**
 * Only stores its four arguments and, unlike the SDK's AuthConfig, exposes none of them.
 */
public class AuthConfig {

    private final String clientId;
    private final String clientSecret;
    private final String organizationName;
    private final boolean requestAuthDialog;

    public AuthConfig(String clientId, String clientSecret, String organizationName, boolean requestAuthDialog) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.organizationName = organizationName;
        this.requestAuthDialog = requestAuthDialog;
    }
}
