/*
 * Makes a clickable span that recolours its text and, on a click, reports the exact text it covers
 * along with a fixed index. This lets one listener serve many spans in the same text and tell them
 * apart by index.
 */
package com.telrevo.karaoke.ui;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Clickable text in a given colour, without the link underline. A click reports the spanned text
 * and the index the span was made with.
 */
public class ClickableForegroundColorSpan extends ClickableSpan {

    private final int color;
    private final OnSpanClickListener onSpanClickListener;
    /**
     * Fixed at construction and passed back unchanged on each click.
     */
    private final int index;

    public interface OnSpanClickListener {
        void onSpanClicked(String text, int index);
    }

    public ClickableForegroundColorSpan(int color, OnSpanClickListener onSpanClickListener, int index) {
        this.color = color;
        this.onSpanClickListener = onSpanClickListener;
        this.index = index;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // Turns off the underline that ClickableSpan draws by default.
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a click does nothing.
        if (onSpanClickListener == null) {
            return;
        }
        String text = null;
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) widget).getText();
            // The span's start and end are looked up in the view's current text, so the reported
            // text is the range this span covers; it stays null when the widget is not a TextView
            // holding spanned text.
            text = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
        }
        onSpanClickListener.onSpanClicked(text, index);
    }
}
