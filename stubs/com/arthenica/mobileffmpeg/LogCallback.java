package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's LogCallback (library not served).
 */
public interface LogCallback {
    void apply(LogMessage message);
}
