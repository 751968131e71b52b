package com.telrevo.karaoke.multi;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once the last visible item comes within visibleThreshold of the end. Page
 * numbers passed to onLoadMore start at 2 and go up by one per call.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    /**
     * Starts at 0, so the span-count multiplication in the constructors keeps it 0. Only
     * setVisibleThreshold gives it another value.
     */
    private int visibleThreshold = 0;
    private int currentPage = 2;
    public RecyclerView.LayoutManager mLayoutManager;
    private boolean dummyElementAdded = false;

    private int callNextPage = 0;


    public EndlessRecyclerViewScrollListener(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    public EndlessRecyclerViewScrollListener(GridLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        visibleThreshold = visibleThreshold * mLayoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest position, or 0 for an empty array.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        // While the dummy element flag is set, no paging checks run at all.
        if (dummyElementAdded)
        {
            return;
        }

        int lastVisibleItemPosition = 0;
        int totalItemCount = mLayoutManager.getItemCount();

        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // Loading is cleared only after the item count has grown and callNextPage is 1. Until then
        // no further page is requested, including before the first growth.
        if (loading && (totalItemCount > previousTotalItemCount) && callNextPage == 1) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With threshold 0, 20 items and last visible position 19, this requests the next page.
        if (!loading && ((lastVisibleItemPosition + visibleThreshold) >= totalItemCount - 1)) {
            loading = true;
            onLoadMore(currentPage);
            currentPage = currentPage + 1;
        }
    }

    /**
     * Does not touch callNextPage or dummyElementAdded.
     */
    public void reset() {
        currentPage = 2;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    public void setCallNextPage(int callNextPage) {
        this.callNextPage = callNextPage;
    }

    public void setDummyElementAdded(boolean dummyElementAdded) {
        this.dummyElementAdded = dummyElementAdded;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }


    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page);
}
