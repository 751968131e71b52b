/*
 * Provides locale-specific string lookup, case-insensitive text similarity built on a Levenshtein
 * edit distance, and a regex repair of doubled style arrays in JSON text.
 */
package com.telrevo.karaoke.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class StringUtils {

    public static String getLocalizedResources(Context context, int mResId, Locale locale) {
        Configuration conf = context.getResources().getConfiguration();
        // Copies the configuration so that setting the locale does not alter the one held by the
        // context's resources.
        conf = new Configuration(conf);
        conf.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources().getString(mResId);
    }

    public static double similarity(String s1, String s2) {
        String longer = s1, shorter = s2;
        if (s1.length() < s2.length()) { // longer should always have greater length
            longer = s2;
            shorter = s1;
        }
        int longerLength = longer.length();
        // Two empty strings count as identical.
        if (longerLength == 0) {
            return 1.0;
        }
        // Share of the longer string that needs no edit: "abc" vs "abd" has distance 1, giving (3
        // - 1) / 3 ≈ 0.67.
        return (longerLength - editDistance(longer, shorter)) / (double) longerLength;
    }

    public static int editDistance(String s1, String s2) {
        s1 = s1.toLowerCase();
        s2 = s2.toLowerCase();

        // Keeps a single row: costs[j - 1] is read as the diagonal before being overwritten with
        // the current row's left cell, and costs[j] still holds the cell above.
        int[] costs = new int[s2.length() + 1];
        for (int i=0; i<=s1.length(); i++) {
            int lastValue = i;
            for (int j=0; j<=s2.length(); j++) {
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        int newValue = costs[j-1];
                        if (s1.charAt(i - 1) != s2.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue),
                                    costs[j]) + 1;
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            if (i > 0)
                costs[s2.length()] = lastValue;
        }
        return costs[s2.length()];
    }

    public static String getFixedJson(String json) {
        try {
            if (json != null && json.contains("[[")) {
                // Non-greedy match, so each occurrence is handled separately: "style": [[a,b]]
                // becomes "style":[a,b].
                String regex = "\"style\":\\s*\\[\\[(.*?)\\]\\]";
                String subst = "\"style\":[$1]";
                json = json.replaceAll(regex, subst);
            }
            return json;
        }
        catch (Exception e) {
            return json;
        }
    }
}
