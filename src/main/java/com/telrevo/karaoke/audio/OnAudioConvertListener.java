/*
 * Callback pair that convertList uses to report a conversion's outcome.
 */
package com.telrevo.karaoke.audio;

import java.io.File;

public interface OnAudioConvertListener {

    void onFailure(Exception exception);

    void onSuccess(File file);
}
