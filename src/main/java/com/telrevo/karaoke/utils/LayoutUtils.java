/*
 * Resizes a view by editing its current layout params, converting from dp to pixels first when
 * asked.
 */
package com.telrevo.karaoke.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    /** Sets the view's layout size, in dp when inDp is true, else in pixels. */
    public static void setSize(View view, int width, int height, boolean inDp) {
        // The view must already have layout params; they are changed in place and set back so a
        // new layout is requested.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (inDp) {
            // The conversion uses the display density and truncates to int: 100 dp at density 2.75
            // gives 275 px.
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getResources().getDisplayMetrics());
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, view.getResources().getDisplayMetrics());
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
