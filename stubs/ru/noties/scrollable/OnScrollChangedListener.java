package ru.noties.scrollable;

/**
 * Stand-in for Scrollable's scroll listener (library not served).
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
