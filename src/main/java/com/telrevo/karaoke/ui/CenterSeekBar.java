/*
 * Draws a seek bar whose filled part grows outward from the middle rather than from the left. Each
 * draw paints a full-width rounded track 6 dp tall, then a violet fill between the center and the
 * point matching the current progress, and finally lets SeekBar draw over both.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class CenterSeekBar extends SeekBar {

    private RectF rect = new RectF();
    private Paint paint = new Paint();

    /**
     * Half the track thickness in pixels, set once at construction and reused as both the vertical
     * extent and the corner radius.
     */
    private int seekBarHalfHeight;

    public CenterSeekBar(Context context) {
        super(context);
        init(context);
    }

    public CenterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        seekBarHalfHeight = Utilities.dpToPx(context, 6)/2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        int center = height / 2;
        int seekZeroPos = width / 2;
        int padding = getThumbOffset();
        // The track is inset by the thumb offset on both sides, so its ends line up with where the
        // thumb can travel.
        rect.set(padding, center - seekBarHalfHeight, getWidth() - padding, center + seekBarHalfHeight);
        paint.setColor(getResources().getColor(R.color.dm_color_light_50));
        canvas.drawRoundRect(rect, seekBarHalfHeight, seekBarHalfHeight, paint);

        int progress = getProgress();
        int amount = getMax() / 2;

        if (progress > amount) {
            // Right edge scales from the center to the end of the track, for example max 100,
            // progress 75 and width 400 give (25/50 + 1) * 200 - padding, which is 300 - padding.
            rect.set(seekZeroPos, center - seekBarHalfHeight, ((float) (progress - amount) / amount + 1) * seekZeroPos - padding, center + seekBarHalfHeight);
            paint.setColor(getResources().getColor(R.color.color_violet_300));
            canvas.drawRect(rect, paint);
        }

        if (progress < amount) {
            // Mirror of the case above, for example progress 25 gives a left edge of 100 +
            // padding; when progress equals half of max, neither fill is drawn.
            rect.set((1 - (float) (amount - progress) / amount) * seekZeroPos + padding, center - seekBarHalfHeight, seekZeroPos, center + seekBarHalfHeight);
            paint.setColor(getResources().getColor(R.color.color_violet_300));
            canvas.drawRect(rect, paint);
        }

        // Drawn last so everything SeekBar itself paints, including its thumb, lands on top of the
        // custom bars.
        super.onDraw(canvas);
    }
}
