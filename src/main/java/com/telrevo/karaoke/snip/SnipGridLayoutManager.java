/*
 * Grid layout manager whose horizontal scrolling follows the public canScroll flag, so setting it
 * to false stops horizontal scrolling while vertical behaviour stays as in GridLayoutManager.
 */
package com.telrevo.karaoke.snip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class SnipGridLayoutManager extends GridLayoutManager {

    public boolean canScroll = true;
    public SnipGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SnipGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SnipGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returns the current flag on every call, so a change applies from the next scroll attempt.
     */
    @Override
    public boolean canScrollHorizontally() {
        return canScroll;
    }
}
