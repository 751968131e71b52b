/*
 * Holds snip timing settings in milliseconds, plus optional start and end expressions and a
 * default section name. Each timing field starts from a matching static default, and every setter
 * stores its value unchecked and returns this for chaining.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLSnip {
    /**
     * These defaults are public and not final; field initializers read them when an instance is
     * built, so changing one affects instances created afterwards but not existing ones.
     */
    public static int FADE_END_TIME_MILLIS = 5000;
    public static int FIX_END_TIME_MILLIS = 20000;
    public static int FIX_MAX_END_TIME_MILLIS = 20000;
    public static int FIX_MIN_END_TIME_MILLIS = 10000;
    public static int FIX_START_TIME_MILLIS = 6000;
    public static int MIN_SNIP_WINDOW_MILLIS = 10000;
    public static int SNIP_MILLIS_FALLBACK = 60000;

    /**
     * The two expressions and defaultSectionName start null, so callers must handle an absent
     * value.
     */
    private String startExpression = null;
    private String endExpression = null;
    /**
     * Fallback snip length, 60000 ms (one minute) by default.
     */
    private int snipMillisFallback = SNIP_MILLIS_FALLBACK;
    private int fixStartTimeMillis = FIX_START_TIME_MILLIS;
    private int fixEndTimeMillis = FIX_END_TIME_MILLIS;
    private int fadeEndTimeMillis = FADE_END_TIME_MILLIS;
    private int minSnipWindowMillis = MIN_SNIP_WINDOW_MILLIS;
    /**
     * By default the fixed end time of 20000 equals the maximum end time and is twice the 10000
     * minimum; the setters do not enforce any order among these three.
     */
    private int fixMinEndTimeMillis = FIX_MIN_END_TIME_MILLIS;
    private int fixMaxEndTimeMillis = FIX_MAX_END_TIME_MILLIS;
    private String defaultSectionName = null;

    public String getDefaultSectionName() {
        return defaultSectionName;
    }

    public String getEndExpression() {
        return endExpression;
    }

    public int getFadeEndTimeMillis() {
        return fadeEndTimeMillis;
    }

    public int getFixEndTimeMillis() {
        return fixEndTimeMillis;
    }

    public int getFixMaxEndTimeMillis() {
        return fixMaxEndTimeMillis;
    }

    public int getFixMinEndTimeMillis() {
        return fixMinEndTimeMillis;
    }

    public int getFixStartTimeMillis() {
        return fixStartTimeMillis;
    }

    public int getMinSnipWindowMillis() {
        return minSnipWindowMillis;
    }

    public int getSnipMillisFallback() {
        return snipMillisFallback;
    }

    public String getStartExpression() {
        return startExpression;
    }

    public RCLSnip setDefaultSectionName(String defaultSectionName) {
        this.defaultSectionName = defaultSectionName;
        return this;
    }

    public RCLSnip setEndExpression(String endExpression) {
        this.endExpression = endExpression;
        return this;
    }

    public RCLSnip setFadeEndTimeMillis(int fadeEndTimeMillis) {
        this.fadeEndTimeMillis = fadeEndTimeMillis;
        return this;
    }

    public RCLSnip setFixEndTimeMillis(int fixEndTimeMillis) {
        this.fixEndTimeMillis = fixEndTimeMillis;
        return this;
    }

    /**
     * Accepts any int, including values below fixMinEndTimeMillis; nothing here rejects them.
     */
    public RCLSnip setFixMaxEndTimeMillis(int fixMaxEndTimeMillis) {
        this.fixMaxEndTimeMillis = fixMaxEndTimeMillis;
        return this;
    }

    public RCLSnip setFixMinEndTimeMillis(int fixMinEndTimeMillis) {
        this.fixMinEndTimeMillis = fixMinEndTimeMillis;
        return this;
    }

    public RCLSnip setFixStartTimeMillis(int fixStartTimeMillis) {
        this.fixStartTimeMillis = fixStartTimeMillis;
        return this;
    }

    public RCLSnip setMinSnipWindowMillis(int minSnipWindowMillis) {
        this.minSnipWindowMillis = minSnipWindowMillis;
        return this;
    }

    public RCLSnip setSnipMillisFallback(int snipMillisFallback) {
        this.snipMillisFallback = snipMillisFallback;
        return this;
    }

    public RCLSnip setStartExpression(String startExpression) {
        this.startExpression = startExpression;
        return this;
    }
}
