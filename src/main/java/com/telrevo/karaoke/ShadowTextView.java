/*
 * Draws its text with a fixed, soft shadow, set from both constructors: radius 4, no offset, and a
 * dark color with alpha 115 of 255, about 45% opaque.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShadowTextView extends AppCompatTextView {
    //char shadow
    public static final int SHADOW_COLOR = Color.argb(115,10,9,53);
    public static final int SHADOW_RADIUS = 4;
    public static final int SHADOW_DX = 0;
    public static final int SHADOW_DY = 0;

    public ShadowTextView(Context context) {
        super(context);
        addShadow();
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addShadow();
    }

    private void addShadow(){
        // With dx and dy at 0, the shadow sits evenly around the glyphs as a glow instead of
        // falling to one side.
        this.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, SHADOW_COLOR);
    }
}
