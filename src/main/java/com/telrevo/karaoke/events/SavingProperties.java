/*
 * Extends the EditingProperties Bundle with the first 3D and FX choices, sync, and the voice and
 * music volumes each shifted up by one.
 */
package com.telrevo.karaoke.events;

import android.content.Context;
import android.os.Bundle;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.objects.CameraConfig;

import java.util.ArrayList;

public class SavingProperties {
    public static Bundle getBundle(Context context, CameraConfig cameraConfig, int sync, int volumeVoice, int volumeMusic, ArrayList<String> threeDList, ArrayList<String> fxList) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            String threeD = context.getString(R.string.empty);
            String fx = context.getString(R.string.empty);
            // Only the first entry of each list is reported; ["a","b"] gives "a", and a null or
            // empty list gives empty text.
            if (threeDList != null && threeDList.size() > 0) {
                threeD = threeDList.get(0);
            }
            if (fxList != null && fxList.size() > 0) {
                fx = fxList.get(0);
            }
            bundle.putString("three_d", threeD);
            bundle.putString("fx", fx);
            bundle.putInt("sync", sync);
            // Stored one above the given value, so volumeVoice 0 is sent as 1.
            bundle.putInt("volume_voice", volumeVoice + 1);
            bundle.putInt("volume_music", volumeMusic + 1);
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }
}
