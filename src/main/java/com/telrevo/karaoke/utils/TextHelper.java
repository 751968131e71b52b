/*
 * Applies or returns Open Sans typefaces loaded from the app's fonts asset folder, one per weight.
 * Both methods share six static fields, each filled on the first request for its style and then
 * reused for the life of the process, whichever method asks first. The style argument is matched
 * against the TypefaceStyle constants, and any other value gets the regular weight.
 */
package com.telrevo.karaoke.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextHelper
{
    /**
     * Lazily filled caches shared by setTypeface and getTypeface; null means that weight has not
     * been loaded yet.
     */
    private static Typeface typefaceLight;
    private static Typeface typefaceMedium;
    private static Typeface typefaceSemiBold;
    private static Typeface typefaceBold;
    private static Typeface typefaceExtraBold;
    private static Typeface typefaceRegular;

    /**
     * Sets the typeface matching style on the given view, loading and caching it first if no
     * earlier call has done so.
     */
    public static void setTypeface(Context context, TextView layout, int style)
    {
        switch (style)
        {
            case TypefaceStyle.BOLD:
                if (typefaceBold == null)
                {
                    // The context is used only to reach its assets; the created Typeface outlives
                    // it in a static field.
                    typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_bold.ttf");
                }
                layout.setTypeface(typefaceBold);
                break;
            case TypefaceStyle.EXTRA_BOLD:
                if (typefaceExtraBold == null)
                {
                    typefaceExtraBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
                }
                layout.setTypeface(typefaceExtraBold);
                break;
            case TypefaceStyle.LIGHT:
                if (typefaceLight == null)
                {
                    typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
                }
                layout.setTypeface(typefaceLight);
                break;
            case TypefaceStyle.MEDIUM:
                if (typefaceMedium == null)
                {
                    typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_medium.ttf");
                }
                layout.setTypeface(typefaceMedium);
                break;
            case TypefaceStyle.SEMI_BOLD:
                if (typefaceSemiBold == null)
                {
                    typefaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_semibold.ttf");
                }
                layout.setTypeface(typefaceSemiBold);
                break;
            // Covers any value without a constant, such as 0 or 2, and loads the regular weight.
            default:
                if (typefaceRegular == null)
                {
                    typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_regular.ttf");
                }
                // The same cached Typeface instance is set on every view that asks for this
                // weight.
                layout.setTypeface(typefaceRegular);
                break;
        }
    }

    /**
     * Uses the same style mapping and shared cache as setTypeface, but returns the Typeface
     * instead of applying it.
     */
    public static Typeface getTypeface(Context context, int style)
    {
        switch (style)
        {
            case TypefaceStyle.BOLD:
                if (typefaceBold == null)
                {
                    typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_bold.ttf");
                }
                return typefaceBold;
            case TypefaceStyle.EXTRA_BOLD:
                if (typefaceExtraBold == null)
                {
                    typefaceExtraBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
                }
                return typefaceExtraBold;
            case TypefaceStyle.LIGHT:
                if (typefaceLight == null)
                {
                    typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
                }
                return typefaceLight;
            case TypefaceStyle.MEDIUM:
                if (typefaceMedium == null)
                {
                    typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_medium.ttf");
                }
                return typefaceMedium;
            case TypefaceStyle.SEMI_BOLD:
                if (typefaceSemiBold == null)
                {
                    typefaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_semibold.ttf");
                }
                return typefaceSemiBold;
            default:
                if (typefaceRegular == null)
                {
                    typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_regular.ttf");
                }
                return typefaceRegular;
        }
    }

    /**
     * Style codes accepted by both methods; regular has no code and is reached by any value not
     * listed here, and 2 is left unassigned.
     */
    public static class TypefaceStyle
    {
        public static final int LIGHT = 1;
        public static final int MEDIUM = 3;
        public static final int SEMI_BOLD = 4;
        public static final int BOLD = 5;
        public static final int EXTRA_BOLD = 6;
    }
}
