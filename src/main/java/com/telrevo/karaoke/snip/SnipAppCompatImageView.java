/*
 * Draws the image as an AppCompatImageView does, then strokes the public rect over it in red, 10
 * pixels wide, and logs its corners on every draw. Every constructor calls init, which sets up the
 * paint once. The rect starts empty, and the outline moves only after a caller changes rect and
 * the view redraws.
 */
package com.telrevo.karaoke.snip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SnipAppCompatImageView extends AppCompatImageView {

    public Rect rect = new Rect();
    public Paint paint = new Paint();

    public SnipAppCompatImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public SnipAppCompatImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnipAppCompatImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
    }

    @Override
    public void onDraw(@NonNull Canvas c) {
        super.onDraw(c);

        Log.d("draw_log", rect.left + "," + rect.top + "\n" + rect.right + "," + rect.bottom);
        c.drawRect(rect, paint);
    }
}
