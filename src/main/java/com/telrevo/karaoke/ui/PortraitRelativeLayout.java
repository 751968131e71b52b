/*
 * RelativeLayout whose height always follows its measured width at a 16:9 portrait ratio, whatever
 * height its parent offers.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PortraitRelativeLayout extends RelativeLayout {

    public static final int RATIO_PORTRAIT_Y = 16;
    public static final int RATIO_PORTRAIT_X = 9;

    public PortraitRelativeLayout(Context context) {
        super(context);
    }

    public PortraitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Width 360 gives 360 × 16 / 9 = 640; children keep the sizes from the superclass pass,
        // which used the original height constraint.
        setMeasuredDimension(width, (int) (width * (RATIO_PORTRAIT_Y / (double) RATIO_PORTRAIT_X)));
    }
}
