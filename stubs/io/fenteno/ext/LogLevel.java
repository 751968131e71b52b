// Stand-in for the log levels of the paywall SDK that io.fenteno names (not served).
package io.fenteno.ext;

public enum LogLevel {
    DEBUG
}
