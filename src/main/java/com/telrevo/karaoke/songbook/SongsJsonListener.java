/*
 * Single-method callback, onJsonReady, taking no arguments and returning nothing.
 */
package com.telrevo.karaoke.songbook;

public interface SongsJsonListener {
    void onJsonReady();
}
