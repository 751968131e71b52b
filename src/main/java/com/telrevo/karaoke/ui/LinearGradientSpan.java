/*
 * Recomputes the gradient's horizontal extent each time the text is drawn, using the paint's
 * current font. The gradient runs from the x offset of textToStyle inside containingText to that
 * offset plus its width, so it matches the styled words even when they sit after other text.
 */
package com.telrevo.karaoke.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints text with a horizontal gradient from startColor to endColor that runs across
 * textToStyle, measured where it stands inside containingText.
 */
public class LinearGradientSpan extends CharacterStyle implements UpdateAppearance {

    private final String containingText;
    private final String textToStyle;
    private final int startColor;
    private final int endColor;

    public LinearGradientSpan(String containingText, String textToStyle, int startColor, int endColor) {
        this.containingText = containingText;
        this.textToStyle = textToStyle;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // If textToStyle is missing, indexOf returns -1 and max clamps it to 0, so the gradient
        // starts at the left edge; for "Get VIP" and "VIP", start is 4.
        int start = Math.max(0, containingText.indexOf(textToStyle));
        // left is the drawn width of the text before the match, for example the width of "Get ".
        float left = paint.measureText(containingText, 0, start);
        float right = left + paint.measureText(textToStyle);
        // Both y coordinates are 0, so the gradient is horizontal; CLAMP keeps startColor to the
        // left of the range and endColor to the right of it.
        paint.setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
