/*
 * Turns a TrimPropertiesConfig into a map with keys trim, trim_start and trim_end; a null config
 * yields null rather than an empty map.
 */
package com.telrevo.karaoke.events;

import java.util.HashMap;

public class TrimProperties {
    private final static String EVENT_PARAM_TRIM = "trim";
    private final static String EVENT_PARAM_TRIM_START = "trim_start";
    private final static String EVENT_PARAM_TRIM_END = "trim_end";

    /**
     * Trim mode codes; TRIM_DEFAULT is the mode TrimPropertiesConfig starts with.
     */
    public final static int TRIM_DEFAULT = 0;
    public final static int TRIM_FULL_SONG = 1;
    public final static int TRIM_CUSTOM_SNIP = 2;

    public static HashMap<String, Object> getBundle(TrimPropertiesConfig trimPropertiesConfig) {

        if (trimPropertiesConfig == null) return null;

        HashMap<String, Object> bundle = new HashMap<>();
        // The trim mode is stored boxed as an Integer, and both bounds as the config's Strings.
        bundle.put(EVENT_PARAM_TRIM, trimPropertiesConfig.getTrim());
        bundle.put(EVENT_PARAM_TRIM_START, trimPropertiesConfig.getTrimStart());
        bundle.put(EVENT_PARAM_TRIM_END, trimPropertiesConfig.getTrimEnd());

        return bundle;
    }

}
