package app.karaoke.main;

import androidx.viewpager.widget.PagerAdapter;

import com.telrevo.karaoke.MainActivity;

/**
 * Moves the image carousel one page on, back to the first after the last.
 */
public class CarouselTimerRunnable implements Runnable {

    private final MainActivity activity;

    public CarouselTimerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PagerAdapter adapter = activity.imageCarousel.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        activity.imageCarousel.setCurrentItem((activity.imageCarousel.getCurrentItem() + 1) % adapter.getCount());
    }
}
