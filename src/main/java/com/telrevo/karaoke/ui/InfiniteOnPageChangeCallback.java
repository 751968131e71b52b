package com.telrevo.karaoke.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

public class InfiniteOnPageChangeCallback<T> extends ViewPager2.OnPageChangeCallback {

    public static final int DEFAULT_MULTIPLE_ELEMENTS = 1;
    public static final int MIN_ITEMS_FOR_INFINITE = 6;

    private ViewPager2 viewPager;
    private int itemCount;
    private InfiniteOnPageChangeCallbackListener listener;
    private boolean onPageSelectedOccurred = false;
    /**
     * Never reset, so it counts every selection since this callback was created.
     */
    private int onPageSelectedCounter = 0;

    public InfiniteOnPageChangeCallback(ViewPager2 viewPager, int itemCount, InfiniteOnPageChangeCallbackListener listener) {
        this.viewPager = viewPager;
        this.itemCount = itemCount;
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        Utilities.logCat("InfiniteOnPageChangeCallback - onPageSelected | position: "+position);

        onPageSelectedOccurred = true;
        onPageSelectedCounter++;
        if(listener != null) {
            listener.onPageSelected(position, onPageSelectedCounter);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        Utilities.logCat("InfiniteOnPageChangeCallback - onPageScrollStateChanged | state: "+state);

        if(listener != null) {
            //onPageSelected() have not been called and the PageScroll state is Idle (0)
            //means that a full scroll happened without switching pages (item change didn't happened)
            //it is used  when the scroll is interrupted by the user, stopped on the sam page pages
            listener.onPageScrollStateChanged(state, (state == ViewPager2.SCROLL_STATE_IDLE && !onPageSelectedOccurred));
        }

        // The flag only covers the span since the previous state change.
        onPageSelectedOccurred = false;

        //when infinite, while scrolling, if the next page is one of the endPages, the viewPager is re-position to make it work
        if (viewPager != null && isInfinite(itemCount)){

            if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                int ci = viewPager.getCurrentItem();
                // Adapter count N. With [a..f] and multiple 1 the pages are [e,f,a,b,c,d,e,f,a,b],
                // N = 10. Pages 0,1,8,9 jump to the matching copies 6,7,2,3. The jump is not
                // animated, so the content shown does not change.
                int last = viewPager.getAdapter().getItemCount()-3;

                if (ci == 0) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getItemCount() - 4, false);
                } else if (ci == 1) {
                    viewPager.setCurrentItem(last, false);
                } else if (ci == viewPager.getAdapter().getItemCount() - 2) {
                    viewPager.setCurrentItem(2, false);
                } else if (ci == viewPager.getAdapter().getItemCount() - 1) {
                    viewPager.setCurrentItem(3, false);
                }
            }
        }
    }

    /**
     * Example: [a,b,c] with multiple 1 becomes [b,c,a,b,c,a,b], giving size * multiple + 4 items.
     * A null list, an empty list or a single item is returned unchanged.
     */
    public static <T> ArrayList<T> generateDataForInfiniteLoop(ArrayList<T> data, int multiple) {

        if(data != null && !data.isEmpty() && data.size() != 1) {

            ArrayList<T> newData = new ArrayList<>();

            //first 2 elements simulate the 2 last values of the list (descending)
            newData.add(data.get(data.size() - 2));
            newData.add(data.get(data.size() - 1));

            //middle elements are the whole list, repeated "multiple" times
            int i = 0;
            while (i < multiple) {
                for(T o : data) {
                    newData.add(o);
                }
                i++;
            }

            //last 2 elements simulate the 2 first values of the list (ascending)
            newData.add(data.get(0));
            newData.add(data.get(1));

            return newData;
        }
        return data;
    }

    public static int getSelectedPage(int position, int size) {
        // Skips the two leading copies, e.g. position 0 maps to page 2 when infinite.
        return isInfinite(size) ? position + 2 : position;
    }

    /**
     * Example: position 0, multiple 3, containerSize 6 gives 0 + 3 * 3 + 2 = 11.
     */
    public static int getSelectedPage(int position, int size, int multiple, int containerSize) {
        //showed values = selectedPage - (middle space size) - infiniteOffset = position
        //selectedPage = position + middle space size + infiniteOffset
        return isInfinite(size) ? position + ((containerSize/2) * (multiple) + 2) : position;
    }

    public static boolean isInfinite(int size) {
        return size >= MIN_ITEMS_FOR_INFINITE;
    }

    public interface InfiniteOnPageChangeCallbackListener {
        void onPageSelected(int position, int onPageSelectedCounter);
        default void onPageScrollStateChanged(int state, boolean interruptedAndNotChanged) {

        }
    }

}
