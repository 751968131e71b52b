/*
 * Callback for a watch-ad click; its default does nothing.
 */
package com.telrevo.karaoke.ads;

public interface OnWatchAdClickListener
{
	default void onWatchAdClicked() {}
}
