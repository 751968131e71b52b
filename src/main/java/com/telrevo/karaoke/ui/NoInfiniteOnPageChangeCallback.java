package com.telrevo.karaoke.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

/**
 * Forwards page events with the position reduced modulo itemCount and counts selections. It also
 * reports when scrolling settles without a page change.
 */
public class NoInfiniteOnPageChangeCallback<T> extends ViewPager2.OnPageChangeCallback {

    public static final int MIN_ITEMS_FOR_INFINITE = 6;
    public static final int DEFAULT_MULTIPLE_ELEMENTS = 1;
    private ViewPager2 viewPager = null;
    private int itemCount = 0;
    private NoInfiniteOnPageChangeCallbackListener listener = null;
    private boolean onPageSelectedOccurred = false;
    private int onPageSelectedCounter = 0;

    public NoInfiniteOnPageChangeCallback(ViewPager2 viewPager, int itemCount, NoInfiniteOnPageChangeCallbackListener listener) {
        this.viewPager = viewPager;
        this.itemCount = itemCount;

        this.listener = listener;
    }

    public static boolean isInfinite(int itemCount) {
        // With fewer items than MIN_ITEMS_FOR_INFINITE, the infinite system is not activated
        return itemCount >= MIN_ITEMS_FOR_INFINITE;
    }

    /**
     * Returns pageIndexOriginal as given. The other arguments do not affect the result.
     */
    public static int getSelectedPage(int pageIndexOriginal, int itemCountOriginal, int itemCountNew, int multipleElements) {
        return pageIndexOriginal;
    }

    /**
     * Pads the list for looping. For example, [A,B,C] with multipleElements 1 becomes
     * [B,C,A,B,C,A,B], and the size is always n*multipleElements+4. A null, empty or one-element
     * list is returned as the same instance.
     */
    public static <T> ArrayList<T> generateDataForInfiniteLoop(ArrayList<T> list, int multipleElements) {
        // Infinite loop system: the last two elements are added at the beginning and the first two at the end
        int sizeList = 0;
        // sizeList is assigned inside the condition, which only happens once the list is known to
        // be non-null and non-empty.
        if (list == null
            || (list != null && list.isEmpty()) || (sizeList = list.size()) == 1) {
            return list;
        }
        ArrayList<T> newList = new ArrayList<>();
        newList.add(list.get(sizeList - 2));
        newList.add(list.get(sizeList - 1));
        for (int i = 0 ; i < multipleElements ; i++) {
            for (T t : list) {
                newList.add(t);
            }
        }
        newList.add(list.get(0));
        newList.add(list.get(1));

        return newList;
    }

    public static int getSelectedPage(int pageIndex, int itemCountOriginal) {
        if (isInfinite(itemCountOriginal)) {
            // For example, page 0 of 8 items becomes 2. With fewer than 6 items the index is
            // returned unchanged.
            pageIndex = pageIndex + 2;      // See NoInfiniteOnPageChangeCallback.generateDataForInfiniteLoop(). New element added at the beginning of the list
        }

        return pageIndex;
    }

    @Override
    public void onPageSelected(int position) {
        // itemCount must be non-zero or this throws ArithmeticException. For example, with
        // itemCount 5, position 7 becomes 2.
        position = position % itemCount;
        super.onPageSelected(position);

        Utilities.logCat("InfiniteOnPageChangeCallback - onPageSelected | position: " + position);

        onPageSelectedOccurred = true;
        // The count is incremented before the listener call, so the first selection reports 1.
        final int numberTimeOnPageSelected = ++onPageSelectedCounter;

        if (listener != null) {
            listener.onPageSelected(position, numberTimeOnPageSelected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        Utilities.logCat("InfiniteOnPageChangeCallback - onPageScrollStateChanged | state: " + state);

        if (listener != null) {
            // state:
            // - 0. SCROLL_STATE_IDLE Indicates that the pager in an idle, settled state. The current page is fully in view and no animation is in progress
            // - 1. SCROLL_STATE_DRAGGING Indicates that the pager is currently being dragged by the user
            // - 2. SCROLL_STATE_SETTLING Indicates that the pager is in the process of settling to a final position

            // Idle without onPageSelected() having been called since the last state change
            boolean isStopped = false;
            // True when the pager settles with no selection since the previous state change, for
            // example when a drag is released back onto the same page.
            isStopped = state == ViewPager2.SCROLL_STATE_IDLE && !onPageSelectedOccurred;
            listener.onPageScrollStateChanged(state, isStopped);
        }
        // Reset on every state change, so the flag only covers selections since the last state.
        onPageSelectedOccurred = false;

        if (viewPager != null) {
            // Infinite system-related
            if (isInfinite(itemCount)) {
                if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    viewPager.getCurrentItem();
                    viewPager.getAdapter().getItemCount();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    // --------------------------------------------------------------------- //
    // -------------------------- CLASS LISTENER --------------------------- //
    // --------------------------------------------------------------------- //

    public interface NoInfiniteOnPageChangeCallbackListener {
        void onPageSelected(int position, int numberTimeOnPageSelected);

        default void onPageScrollStateChanged(int state, boolean isStopped) {}
    }
}
