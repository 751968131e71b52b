/*
 * Holds dp sizes for custom tab rows and their text.
 */
package com.telrevo.karaoke.homepage;

public class HomepageUtilities {

    public static final int CUSTOM_TAB_ROW_HEIGHT_DP = 50;
    public static final int CUSTOM_TAB_TEXT_HEIGHT_DP = 35;
}
