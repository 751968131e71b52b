/*
 * Holds the terms-of-use and privacy-policy links, starting from the app's string resources and
 * replaceable through chainable setters.
 */
package com.telrevo.karaoke.remoteconfig;

import android.content.Context;

import com.telrevo.karaoke.R;

public class RCLUrls {

    private String termsOfUse = null;
    private String privacyPolicy = null;

    /**
     * Needs a Context to read both resource strings, so an instance cannot be built without one;
     * getRCLUrls passes its own context for this.
     */
    public RCLUrls(Context context) {
        super();
        termsOfUse = context.getString(R.string.terms_of_use_pdf);
        privacyPolicy = context.getString(R.string.privacy_policy_pdf);
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getTermsOfUse() {
        return termsOfUse;
    }

    public RCLUrls setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
        return this;
    }

    public RCLUrls setTermsOfUse(String termsOfUse) {
        this.termsOfUse = termsOfUse;
        return this;
    }
}
