package com.telrevo.karaoke;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * ViewAnimator as Android runs it. Robolectric's own shadow keeps the shown child in a field of its own, apart from
 * the one ViewSwitcher.getNextView() reads, so a TextSwitcher would write every new text into its hidden view
 * (the mini player's song line and style stayed blank). Registered for all tests in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class ShadowRealViewAnimator extends ShadowViewGroup {
}
