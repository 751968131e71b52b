package com.telrevo.karaoke;

public final class ComponentRegistry {

    /**
     * Checks whether the string resource {@code resourceId} equals {@code expectedText}.
     */
    public static boolean matchesStringResource(Camera2VideoFragment __instance, int resourceId, String expectedText) {
        // expectedText is the receiver of equals, so it must not be null.
        return expectedText.equals(Camera2VideoFragment.getActivityContext(__instance).getString(resourceId));
    }

    /**
     * Concatenates the given {@code prefix}, {@code number}, and {@code postfix} values.
     */
    public static StringBuilder concatValues(String prefix, long number, String postfix) {
        // Returns the builder itself; ("id", 42, "x") gives "id42x".
        return new StringBuilder().append(prefix).append(number).append(postfix);
    }
}
