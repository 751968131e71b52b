/*
 * Checks that getFixedJson unwraps the doubled brackets around style only, dropping the space
 * after its colon, and leaves other nested arrays and plain JSON unchanged.
 */
package com.telrevo.karaoke.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void startupConfigDoubledStyleBracketsAreCollapsed() {
        assertEquals("{\"style\":[1,2],\"x\":[[3]]}", StringUtils.getFixedJson("{\"style\": [[1,2]],\"x\":[[3]]}"));
        assertEquals("{\"a\":1}", StringUtils.getFixedJson("{\"a\":1}"));
    }
}
