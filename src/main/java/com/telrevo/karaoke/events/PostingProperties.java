/*
 * Extends the SavingProperties Bundle with three 0/1 flags: privacy is 0 for public and 1
 * otherwise, while cover_thumbnail and duet are 1 when true.
 */
package com.telrevo.karaoke.events;

import android.content.Context;
import android.os.Bundle;

import com.telrevo.karaoke.objects.CameraConfig;

import java.util.ArrayList;

public class PostingProperties {
    public static Bundle getBundle(Context context, CameraConfig cameraConfig, int sync, int volumeVoice, int volumeMusic, ArrayList<String> threeDList, ArrayList<String> fxList, boolean isPublic, boolean isPosterUploaded, boolean isDuet) {
        // A null Bundle from SavingProperties makes putInt throw, which is caught here, so this
        // returns null too.
        try {
            Bundle bundle = SavingProperties.getBundle(context, cameraConfig, sync, volumeVoice, volumeMusic, threeDList, fxList);
            bundle.putInt("privacy", isPublic ? 0 : 1);
            bundle.putInt("cover_thumbnail", isPosterUploaded ? 1 : 0);
            bundle.putInt("duet", isDuet ? 1 : 0);
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }
}
