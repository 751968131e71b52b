/*
 * Opens the snapshot picker for a recording and an optional stage video, passing the two paths and
 * the total seconds as extras under the same keys the picker reads.
 */
package com.telrevo.karaoke.snapshot;

import android.app.Activity;
import android.content.Intent;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class SnapshotUtilities {

    public static void openSnapshotFromVideo(Activity activity, String videoPath, String stagePath, int seconds) {
        try {
            Intent intent = new Intent(activity, SnapshotFromVideo.class);
            intent.putExtra(activity.getString(R.string.post_cover_recording_path), videoPath);
            intent.putExtra(activity.getString(R.string.post_cover_stage_path), stagePath);
            intent.putExtra(activity.getString(R.string.post_cover_end_time_in_seconds), seconds);
            // The result comes back to the caller's onActivityResult with request code 8000. If
            // the launch fails, the exception is only logged.
            activity.startActivityForResult(intent, 8000);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }
}
