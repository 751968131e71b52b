// Stand-in for the user attributes of the paywall SDK that io.fenteno names (not served).
package io.fenteno.ext;

public enum Attribute {
    APPSFLYER_ID,
    MIXPANEL_DISTINCT_ID
}
