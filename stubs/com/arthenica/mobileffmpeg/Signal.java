package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Signal (library not served).
 */
public enum Signal {
    SIGXCPU
}
