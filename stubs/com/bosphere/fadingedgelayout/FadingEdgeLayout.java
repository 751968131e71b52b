package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for FadingEdgeLayout (library not served): a FrameLayout whose content fades out
 * towards the chosen edges (an alpha mask, so it follows any background). Top and bottom fade
 * until setFadeEdges says otherwise.
 */
public class FadingEdgeLayout extends FrameLayout {

    private final Paint paint = new Paint();
    private final int size;
    private boolean fadeTop = true;
    private boolean fadeLeft;
    private boolean fadeBottom = true;
    private boolean fadeRight;

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        size = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        fadeTop = top;
        fadeLeft = left;
        fadeBottom = bottom;
        fadeRight = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int count = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        if (fadeTop) {
            fade(canvas, 0, 0, 0, size, 0, 0, w, size);
        }
        if (fadeBottom) {
            fade(canvas, 0, h, 0, h - size, 0, h - size, w, h);
        }
        if (fadeLeft) {
            fade(canvas, 0, 0, size, 0, 0, 0, size, h);
        }
        if (fadeRight) {
            fade(canvas, w, 0, w - size, 0, w - size, 0, w, h);
        }
        canvas.restoreToCount(count);
    }

    // Keeps the content's alpha from 0 at (x0, y0) to full at (x1, y1) inside the given rectangle.
    private void fade(Canvas canvas, int x0, int y0, int x1, int y1, int left, int top, int right, int bottom) {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, 0, 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
