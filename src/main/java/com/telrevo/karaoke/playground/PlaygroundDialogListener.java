/*
 * Callbacks a playground dialog's host implements to receive an updated component, a song with a
 * file-name array, and dismissal.
 */
package com.telrevo.karaoke.playground;

import android.content.Context;

import com.telrevo.karaoke.songbook.Song;

public interface PlaygroundDialogListener {
    void updatePlaygroundComponent(Context context, PlaygroundComponent component, boolean isSnap);

    void onProcessOggFiles(Context context, Song song, String[] oggFiles);

    void onPlaygroundDialogDismiss(boolean isSnap);
}
