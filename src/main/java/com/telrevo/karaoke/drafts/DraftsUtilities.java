/*
 * Holds the shared drafts-list constants: the data style, the grid column count and the load cap.
 */
package com.telrevo.karaoke.drafts;

public class DraftsUtilities {

    public static final int DATA_STYLE_DEFAULT = 1;

    public static final int SPAN_COUNT = 3;

    public static final int PAGE_SIZE = 30;

}
