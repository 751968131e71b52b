/*
 * LinearLayoutManager whose smooth scrolls run at an adjustable pace: smoothScrollToPosition
 * builds a LinearSmoothScroller from the stored context, and its time per pixel comes from the
 * speed field, default 500, set through the speed constructor or setSpeed.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

    private Context context = null;
    private float speed = 500f;

    public SmoothLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public SmoothLinearLayoutManager(Context context, float speed) {
        super(context);
        this.context = context;
        this.speed = speed;
    }

    /**
     * Layout attribute constructor; speed keeps its default of 500.
     */
    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public static float getSpeed(SmoothLinearLayoutManager myLinearLayoutManager) {
        return myLinearLayoutManager.speed;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public SmoothLinearLayoutManager setSpeed(float speed) {
        this.speed = speed;

        return this;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: speed 500 on a 420 dpi screen gives about 1.19 ms per
                // pixel, so a larger speed value means a slower scroll; the field is read at each
                // call rather than copied.
                return SmoothLinearLayoutManager.getSpeed(SmoothLinearLayoutManager.this) / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
