/*
 * Maps a file-type constant to a file-name suffix: the lyrics type and any unknown type give
 * ".lrc", and the notes type gives ".json".
 */
package com.telrevo.karaoke.lyrics;

import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.PlaygroundComponent;

public class LyricsNotesUtils {

    private static final String defaultLyricsFilePostfix = ".lrc";
    private static final String defaultNotesFilePostfix = ".json";
    public static final int FILE_TYPE_LRC = 0;
    public static final int FILE_TYPE_NOTES = 1;

    /**
     * The camera and component version checks only emit debug logs, so the suffix depends on type
     * alone. For example, type 1 returns ".json" whatever cameraConfig holds, and null configs are
     * accepted.
     */
    public static String getFileNamePostfix(CameraConfig cameraConfig, PlaygroundComponent playgroundComponent, int type) {
        String filePostfix = defaultLyricsFilePostfix;
        if (type == FILE_TYPE_LRC) {
            filePostfix = defaultLyricsFilePostfix;
        } else if (type == FILE_TYPE_NOTES) {
            filePostfix = defaultNotesFilePostfix;
        }
        if (cameraConfig != null && cameraConfig.getCameraConfigExtra() != null && cameraConfig.getCameraConfigExtra().getCoverGenreVersion() == 3) {
            Logs.d("download_log", "cover of v3");
        } else if (cameraConfig != null && cameraConfig.isMidi() && playgroundComponent != null && playgroundComponent.getGenreVersion() == 3) {
            Logs.d("download_log", "midi of v3");
        }
        Logs.d("download_log", "not midi_v3 and not cover_v3. return v1");
        return filePostfix;
    }
}
