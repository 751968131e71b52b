/*
 * Callbacks with empty default bodies, so implementers override only what they need.
 */
package com.telrevo.karaoke.snip;

public interface OnSnipsListener {

    default void onSnipSelected(Snip s, Snip f) {

    }

    default void onPositionChanged() {

    }
}
