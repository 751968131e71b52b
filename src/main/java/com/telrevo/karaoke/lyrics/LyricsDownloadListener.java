/*
 * Declares one no-argument callback that implementers receive without any data.
 */
package com.telrevo.karaoke.lyrics;

public interface LyricsDownloadListener {

    void onLyricsDownloaded();
}
