/*
 * Builds the base analytics Bundle that EditingProperties, SavingProperties and PostingProperties
 * each extend. It always records the current tracker source; source type 1 also adds type,
 * genre_swap and song_id for song-catalog or local songs, and type 2 adds them for MIDI songs. Any
 * other source type returns a Bundle holding only source.
 */
package com.telrevo.karaoke.events;

import android.content.Context;
import android.os.Bundle;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.objects.CameraConfig;

public class PreRecordProperties {
    /**
     * Codes written under the "type" key.
     */
    private static int TYPE_SONGDB = 1;
    private static int TYPE_MIDIDB = 2;
    private static int TYPE_LOCAL = 3;
    private static int TYPE_CHALLENGE = 4;

    public static Bundle getBundle(Context context, final CameraConfig config) {
        Bundle properties = new Bundle();
        properties.putInt("source", EventTracker.EVENT_TRACKER_SOURCE_CURRENT);
        try {
            switch (config.getSourceType()) {
                // Source id "-1" gives type 3 with empty song_id and genre_swap; any other id
                // gives type 1 with that id.
                case 1:
                    // a source id of "-1" marks a local song
                    boolean isSongLocal = config.getSourceId().equals("-1");
                    properties.putInt("type", isSongLocal ? TYPE_LOCAL : TYPE_SONGDB);
                    properties.putString("genre_swap", context.getString(R.string.empty));
                    properties.putString("song_id", isSongLocal ? context.getString(R.string.empty) : config.getSourceId());
                    break;
                case 2:
                    properties.putInt("type", TYPE_MIDIDB);
                    // "original" when the cover mode type is exactly "Classic Karaoke"; otherwise
                    // the playground component's MIDI value, or empty text when no playground
                    // component is set.
                    properties.putString("genre_swap", config.getCameraConfigExtra().getCoverModeType().equals("Classic Karaoke") ?
                            "original"//Classic
                            : config.getCameraConfigExtra().getPlaygroundComponent() == null ?
                            context.getString(R.string.empty)
                            : config.getCameraConfigExtra().getPlaygroundComponent().getMidi());
                    properties.putString("song_id", config.getSourceId());
                    break;
            }
            // Any exception, such as a null config, returns null instead of a partly filled
            // Bundle.
            return properties;
        } catch (Exception e) {
            return null;
        }
    }
}
