/*
 * Collects static helpers for the editor: a priority number per menu type, fixed side-menu slots,
 * icon paths built from a string resource, and stepping by index through the twelve key names in
 * SLIDER_KEYS. The slider-key helpers use an int index as their state, with 0 and 11 as the ends.
 */
package com.telrevo.karaoke.editor;

import android.content.Context;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class EditorUtilities {
    public static final int EFFECTS_FUNCTION_PRIORITY = 2;
    public static final int THEMES_FUNCTION_PRIORITY = 3;
    public static final int THREE_D_FUNCTION_PRIORITY = 1;

    public static final int SIDE_MENU_POSITION_FROM_END_SYNC = -2;
    public static final int SIDE_MENU_POSITION_FROM_END_TRIM = -1;
    public static final int SIDE_MENU_POSITION_VOLUME = 1;

    public static final int MAX_SIDE_MENU_ITEMS = 6;

    public static final String[] SLIDER_KEYS = {
            "C", "C#/Db", "D", "D#/Eb", "E", "F",
            "F#/Gb", "G", "G#/Ab", "A", "A#/Bb", "B"
    };

    /**
     * Clamps at the ends instead of wrapping: next from 11 stays 11, next from 4 gives 5, and
     * previous from 0 stays 0. curIndex is expected to lie within 0..11.
     */
    public static int calcSliderKey(boolean isNext, int curIndex) {
        if (isNext) {
            //NEXT:
            if (curIndex == SLIDER_KEYS.length - 1) {
                return SLIDER_KEYS.length - 1; //Stay on max
            } else {
                return curIndex + 1; //NEXT
            }
        } else {
            //PREVIOUS:
            if (curIndex == 0) {
                return 0; //Stay on min
            } else {
                return curIndex - 1; //PREVIOUS
            }
        }
    }

    /**
     * Resolves the menu's id through MenuType, so id "spin3d" gives 1, "effects" gives 2 and
     * "themes" gives 3. An invalid menu or an UNKNOWN type gives -1.
     */
    public static int getFunctionPriority(Menu obj) {
        if (!Menu.isOK(obj)) {
            return -1;
        }
        switch (MenuType.fromCode(obj.getId())) {
            case THEMES:
                return THEMES_FUNCTION_PRIORITY;
            case THREE_D:
                return THREE_D_FUNCTION_PRIORITY;
            case EFFECTS:
                return EFFECTS_FUNCTION_PRIORITY;
        }
        return -1;
    }

    public static String getPresetIconPath(Context context, String subPath) {
        if (!Utilities.isNotEmpty(subPath)) {
            return "";
        }
        // Plain concatenation with R.string.cloudfront_url and no separator added, so any slash
        // between the base and subPath must already be in one of them.
        return context.getString(R.string.cloudfront_url) + subPath;
    }

    public static String getSideMenuIconPath(Context context, String subPath) {
        if (!Utilities.isNotEmpty(subPath)) {
            return "";
        }
        return context.getString(R.string.cloudfront_url) + subPath;
    }

    public static String getSliderKeyView(int curIndex) {
        if (curIndex >= 0 && curIndex < SLIDER_KEYS.length) {
            return SLIDER_KEYS[curIndex];
        } else {
            return "";
        }
    }

    /**
     * Unlike calcSliderKey, these two helpers accept out-of-range indices: 15 counts as max and -3
     * counts as min.
     */
    public static boolean isMaxSliderKey(int curIndex) {
        return curIndex >= SLIDER_KEYS.length - 1;
    }

    public static boolean isMinSliderKey(int curIndex) {
        return curIndex <= 0;
    }
}
