package com.lnikkila.extendedtouchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ExtendedTouchView (library not served): a FrameLayout whose whole area takes the
 * touch, so a small icon placed inside gets a larger click target.
 */
public class ExtendedTouchView extends FrameLayout {

    public ExtendedTouchView(Context context) {
        super(context);
    }

    public ExtendedTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
