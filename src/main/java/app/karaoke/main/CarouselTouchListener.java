package app.karaoke.main;

import android.view.MotionEvent;
import android.view.View;

import com.telrevo.karaoke.MainActivity;

/**
 * While a finger is on the carousel its timer is stopped; it starts again on release, as in
 * onStop/onStart. The touch is left to the ViewPager.
 */
public class CarouselTouchListener implements View.OnTouchListener {

    private final MainActivity activity;

    public CarouselTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.spinnerTimer != null) {
                    activity.spinnerTimer.cancel();
                    activity.spinnerTimer = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activity.songbookLoaded && activity.spinnerTimer == null) {
                    activity.startLoadingTimer();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
