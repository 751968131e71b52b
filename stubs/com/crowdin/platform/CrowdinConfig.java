// Stand-in for the Crowdin SDK's CrowdinConfig (SDK not served).
package com.crowdin.platform;

import com.crowdin.platform.data.model.AuthConfig;

/**
 * Builder setters write into one shared CrowdinConfig and build() returns it unchecked, unlike the
 * Crowdin SDK, whose build() refuses an empty distribution hash.
 */
public class CrowdinConfig {

    public String distributionHash;
    public boolean isScreenshotEnabled;
    public boolean isRealTimeUpdateEnabled;
    public AuthConfig authConfig;
    public String sourceLanguage;

    public static class Builder {

        private final CrowdinConfig config = new CrowdinConfig();

        public Builder withDistributionHash(String distributionHash) {
            config.distributionHash = distributionHash;
            return this;
        }

        public Builder withScreenshotEnabled() {
            config.isScreenshotEnabled = true;
            return this;
        }

        public Builder withRealTimeUpdates() {
            config.isRealTimeUpdateEnabled = true;
            return this;
        }

        public Builder withAuthConfig(AuthConfig authConfig) {
            config.authConfig = authConfig;
            return this;
        }

        public Builder withSourceLanguage(String sourceLanguage) {
            config.sourceLanguage = sourceLanguage;
            return this;
        }

        public CrowdinConfig build() {
            return config;
        }
    }
}
