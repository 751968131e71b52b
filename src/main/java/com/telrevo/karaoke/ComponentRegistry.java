package com.telrevo.karaoke;

import e7.h;
import e7.l_2;

import ec.d_2;

import h7.b_2;

public final class ComponentRegistry implements l_2, d_2 {

    /**
     * Checks whether the string resource {@code resourceId} equals {@code expectedText}.
     */
    public static boolean matchesStringResource(Camera2VideoFragment __instance, int resourceId, String expectedText) {
        // expectedText is the receiver of equals, so it must not be null.
        return expectedText.equals(Camera2VideoFragment.getHostContext(__instance).getString(resourceId));
    }

    /**
     * Concatenates the given {@code prefix}, {@code number}, and {@code postfix} values.
     */
    public static StringBuilder concatValues(String prefix, long number, String postfix) {
        // Returns the builder itself; ("id", 42, "x") gives "id42x".
        return new StringBuilder().append(prefix).append(number).append(postfix);
    }

    @Override
    public h[] a() {
        return new h[]{
                new b_2()
        };
    }

    @Override
    public Object apply(Object o) {
        // Other types throw ClassCastException; null passes through.
        return (m7.l_2) o;
    }
}
