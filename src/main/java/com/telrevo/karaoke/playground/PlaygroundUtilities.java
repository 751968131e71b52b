/*
 * Constants for playground timing and modes, plus a check that an overlay component's extracted
 * effect files are present on disk.
 */
package com.telrevo.karaoke.playground;

import android.content.Context;

import com.telrevo.karaoke.utils.FileManager;

import java.io.File;

public class PlaygroundUtilities {

    public static final int PROGRESS_ANIMATION_DURATION = 50;

    public static final int PLAYGROUND_MODE_MAGIC = 0;
    public static final int PLAYGROUND_MODE_GAME = 1;

    public static boolean isOverlayComponentFileExists(Context context, OverlayComponent overlayComponent) {
        try {
            if (OverlayComponent.isOK(overlayComponent)) {
                String splitPath = FileManager.getSplitPath(context);
                File effect = FileManager.getWebmEffectExtractedFile(overlayComponent.getKey(), splitPath);

                // listFiles returns null for a path that is not a readable directory, so the
                // method is true only for a directory holding at least one entry; an invalid
                // component or any exception gives false.
                return effect.exists() && effect.listFiles() != null && effect.listFiles().length > 0;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
