/*
 * Sets one enabled state on a whole view tree by recursion.
 */
package com.telrevo.karaoke.utils;

import android.view.View;
import android.view.ViewGroup;

public class ResourceUtils {

    /** Enables or disables the view and every view below it. */
    public static void setEnabledAll(View view, boolean enabled) {
        // A null view or child is skipped.
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: each child that is a ViewGroup recurses into its own children.
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledAll(group.getChildAt(i), enabled);
            }
        }
    }
}
