package com.telrevo.karaoke.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.utils.FileUtil;

public class PermissionUtilities {

    public static final int STATUS_GRANTED = 1;
    // Denied, and the system still shows its dialog (the user refused once).
    public static final int STATUS_DENIED_ASK_AGAIN = -1;
    // Denied without a rationale: never asked yet, or refused for good.
    public static final int STATUS_DENIED = 0;

    public static int getPermissionStatus(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return STATUS_GRANTED;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? STATUS_DENIED_ASK_AGAIN : STATUS_DENIED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asks again (request code Utilities.REQUEST_CODE_LOCAL_SONGS, which Main2Activity handles)
     * while the system still shows its dialog for one of the permissions; otherwise opens the app's
     * settings page and then runs onSettingsOpened, if given.
     */
    public static void requestPermissionOrMoveToSettingsIfDenied(Activity activity, String[] permissions, Runnable onSettingsOpened) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                requestPermissions(activity, permissions, Utilities.REQUEST_CODE_LOCAL_SONGS);
                return;
            }
        }
        FileUtil.openAppSetting(activity);
        if (onSettingsOpened != null) {
            onSettingsOpened.run();
        }
    }

    /**
     * Logs the answer (1 = allowed, 0 = denied) to the system dialog for the camera or microphone;
     * a stored status of 1 means that dialog was the first one.
     */
    public static void logPermissionDefaultDecision(Context context, String permission, int decision) {
        PermissionsSystemStatus status = MySharedPreferences.getPermissionsSystemStatus(context);
        if (Manifest.permission.CAMERA.equals(permission)) {
            EventTracker.getInstance().logPermissionCameraDefaultDecision(status.getCamera() == 1, decision);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            EventTracker.getInstance().logPermissionMicDefaultDecision(status.getMicrophone() == 1, decision);
        }
    }
}
