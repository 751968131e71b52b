/*
 * Callbacks for clicks on a LineInfo item or a line-transition edit, each returning a boolean.
 */
package com.telrevo.karaoke.component;

public interface ItemClickEventListener
{
	boolean onLineTransitionEditClicked (boolean isUpper, long upperTime, long lowerTime);
	boolean onItemClicked (LineInfo lineInfo, boolean isLongClick, boolean isIsUpper);
}
