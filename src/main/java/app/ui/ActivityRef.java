package app.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Weak references to the Activity or Fragment that opens the album.
 */
public final class ActivityRef {

    /**
     * Weak references let the activity be collected while a launch is pending, so either get may
     * return null.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public ActivityRef(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Only the activity constructor exists, so the fragment reference always yields null.
        fragmentRef = new WeakReference<>(null);
    }

}
