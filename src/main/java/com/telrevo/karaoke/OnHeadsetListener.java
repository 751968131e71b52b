/*
 * A single callback interface whose onResult does nothing unless an implementer overrides it.
 */
package com.telrevo.karaoke;

public interface OnHeadsetListener {
     default void onResult() {}
}
