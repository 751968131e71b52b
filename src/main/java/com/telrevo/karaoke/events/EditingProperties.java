/*
 * Extends the pre-record analytics Bundle from PreRecordProperties with editor fields computed by
 * EventsConfigExtra: camera state, overlay, filter, length and snip.
 */
package com.telrevo.karaoke.events;

import android.content.Context;
import android.os.Bundle;

import com.telrevo.karaoke.objects.CameraConfig;

public class EditingProperties {


    public static Bundle getBundle(Context context, final CameraConfig config) {
        // Any exception yields null, including PreRecordProperties returning null, since putInt on
        // a null properties then throws NullPointerException and lands in the catch.
        try {
            Bundle properties = PreRecordProperties.getBundle(context, config);

            EventsConfigExtra eventsConfigExtra = new EventsConfigExtra(context, config.getEditorConfigExtra());
            properties.putInt("camera_state", eventsConfigExtra.getCameraState());
            properties.putString("overlay", eventsConfigExtra.getOverlay());
            properties.putInt("filter", eventsConfigExtra.getFilter());
            properties.putInt("length", eventsConfigExtra.getLength());
            properties.putInt("snip", eventsConfigExtra.getSnip());
            return properties;

        } catch (Exception e) {
            return null;
        }

    }


}
