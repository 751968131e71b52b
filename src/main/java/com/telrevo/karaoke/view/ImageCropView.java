/*
 * Lets the user pan a picture under a fixed square crop window and then cut that window out. fit
 * places the frame and picks a scale at which the picture's shorter side just fills it; it runs
 * both on a new picture and on a size change. onTouchEvent moves left and top, clamped so the
 * frame stays covered. onDraw paints the picture at that scale with a translucent shade outside
 * the frame. getCroppedImage maps the frame back to bitmap pixels using the same scale, left and
 * top.
 */
package com.telrevo.karaoke.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a centred square frame; dragging moves the picture, a tap is a click.
 * getCroppedImage returns what the frame covers.
 */
public class ImageCropView extends View {

    private Bitmap bitmap;
    /**
     * scale is screen pixels per bitmap pixel, and left and top are the bitmap's on-screen origin;
     * fit sets all three, and drawing and cropping read them.
     */
    private float scale;
    private float left;
    private float top;
    private float lastX;
    private float lastY;
    /**
     * Becomes true once a single move event travels more than 8 px (x plus y distance), turning
     * the gesture from a tap into a drag.
     */
    private boolean moved;
    private final RectF frame = new RectF();
    private final RectF image = new RectF();
    private final Paint shade = new Paint();
    private final Path outside = new Path();

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 160 of 255 dims the area outside the frame.
        shade.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    // Frame: 80% of the shorter side; picture: just covering the frame, centred.
    private void fit() {
        // Example: a 1000x800 view gives side 640 and a frame from (180, 80) to (820, 720).
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        // side > 0 skips the picture fit before layout, while width and height are still 0.
        if (bitmap != null && side > 0) {
            // The shorter bitmap side maps to the frame side: a 2000x1000 bitmap with side 640
            // gets scale 0.64, is drawn at 1280x640, and sits at left -140, top 80.
            scale = side / Math.min(bitmap.getWidth(), bitmap.getHeight());
            left = (getWidth() - bitmap.getWidth() * scale) / 2;
            top = (getHeight() - bitmap.getHeight() * scale) / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                // Returning true on down is what makes the move and up events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (bitmap != null) {
                    // The picture may not leave any part of the frame uncovered
                    left = Math.min(frame.left, Math.max(frame.right - bitmap.getWidth() * scale, left + event.getX() - lastX));
                    top = Math.min(frame.top, Math.max(frame.bottom - bitmap.getHeight() * scale, top + event.getY() - lastY));
                }
                moved |= Math.abs(event.getX() - lastX) + Math.abs(event.getY() - lastY) > 8;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never counted as a move is treated as a click.
                if (!moved) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        image.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        outside.reset();
        // Even-odd filling of the view rect plus the frame rect leaves the frame as a hole, so
        // only the outside gets shaded.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, shade);
    }

    /** The part of the picture inside the frame, as a size x size bitmap; null without a picture. */
    public Bitmap getCroppedImage(int size) {
        if (bitmap == null || scale == 0) {
            return null;
        }
        // The frame's offset inside the picture, divided by scale, gives bitmap pixels: frame.left
        // 180, left -140 and scale 0.64 give x = 500.
        int x = Math.max(0, (int) ((frame.left - left) / scale));
        int y = Math.max(0, (int) ((frame.top - top) / scale));
        // The side is the frame width in bitmap pixels (640 / 0.64 = 1000), cut down so that
        // rounding cannot push the square past the bitmap's edge.
        int side = Math.min((int) (frame.width() / scale), Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
        Bitmap square = Bitmap.createBitmap(bitmap, x, y, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
