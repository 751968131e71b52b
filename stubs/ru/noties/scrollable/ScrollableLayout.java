package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Scrollable's ScrollableLayout (library not served): a ScrollView (one direct child)
 * whose scroll stops at a maximum. With auto max scroll the maximum is the child's overflow,
 * otherwise the value given to setMaxScrollY. Listeners get every scroll change.
 */
public class ScrollableLayout extends ScrollView {

    private final List<OnScrollChangedListener> listeners = new ArrayList<>();
    private boolean autoMaxScroll = true;
    private int maxScrollY;

    public ScrollableLayout(Context context) {
        super(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        listeners.add(listener);
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
        autoMaxScroll = false;
        scrollTo(getScrollX(), getScrollY());
    }

    public void setAutoMaxScroll(boolean autoMaxScroll) {
        this.autoMaxScroll = autoMaxScroll;
    }

    private int getMaxY() {
        if (!autoMaxScroll) {
            return maxScrollY;
        }
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.min(y, getMaxY()));
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, Math.min(scrollY, getMaxY()), clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int maxY = getMaxY();
        for (OnScrollChangedListener listener : listeners) {
            listener.onScrollChanged(t, oldt, maxY);
        }
    }
}
