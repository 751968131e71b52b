package app.ui.helper;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Window and widget styling of the legacy main screen.
 */
public class UiHelper {

    /**
     * Keeps the screen on while the activity lives (a karaoke take must not be cut by the screen
     * timeout) and lets it go once the activity is destroyed.
     */
    public static void updateActivity(Activity activity) {
        if (activity.isDestroyed()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Labels as written, not upper-cased.
     */
    public static void styleButton(Button button) {
        if (button != null) {
            button.setAllCaps(false);
        }
    }
}
