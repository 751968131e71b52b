/*
 * Chainable holder for a trim mode and its start and end text, read by TrimProperties.getBundle.
 * It starts at TRIM_DEFAULT with both bounds set to the literal "empty", so unset bounds reach the
 * map as "empty" rather than null.
 */
package com.telrevo.karaoke.events;

public class TrimPropertiesConfig {
    private int trim = TrimProperties.TRIM_DEFAULT;
    private String trimStart = "empty";
    private String trimEnd = "empty";

    public int getTrim() {
        return trim;
    }

    public String getTrimEnd() {
        return trimEnd;
    }

    public String getTrimStart() {
        return trimStart;
    }

    public TrimPropertiesConfig setTrim(int trim) {
        this.trim = trim;
        return this;
    }

    public TrimPropertiesConfig setTrimEnd(String trimEnd) {
        this.trimEnd = trimEnd;
        return this;
    }

    public TrimPropertiesConfig setTrimStart(String trimStart) {
        this.trimStart = trimStart;
        return this;
    }

}
