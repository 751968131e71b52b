/*
 * A SeekBar rotated to run bottom-to-top, with no custom track drawing and no value offset.
 * onMeasure and onSizeChanged swap width and height so SeekBar lays itself out along the height,
 * and onDraw rotates the canvas by -90 degrees. onTouchEvent turns the touch Y into progress
 * directly and reports it to the listener stored here.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBarRegular extends SeekBar {

    public interface VerticalSeekBarListener{
        void setProgressFinished();
    }

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public VerticalSeekBarRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBarRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBarRegular(Context context) {
        super(context);
    }

    public void onDraw(Canvas c) {
        // The shift by the height moves the rotated drawing back into view, so the minimum sits at
        // the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are passed swapped so SeekBar measures its length along the height, then the
        // measured sizes are swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (!isEnabled()) {
            return false;
        }

        int progress = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The top edge gives max and the bottom gives 0; with max 100, height 500 and y
                // 125, progress is 100 - 25 = 75. Touches outside the view are clamped below.
                progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                if (progress < getMin()) {
                    progress = getMin();
                }
                if (progress > getMax()) {
                    progress = getMax();
                }
                setProgress(progress);
                // Re-runs size handling so the thumb follows the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.onSeekBarChangeListener;
                        if (onSeekBarChangeListener != null) {
                            onSeekBarChangeListener.onStartTrackingTouch(this);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener2 = this.onSeekBarChangeListener;
                        if (onSeekBarChangeListener2 != null) onSeekBarChangeListener2.onStopTrackingTouch(this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.onSeekBarChangeListener != null) {
                            // Only ACTION_MOVE passes a value, and it is the raw progress.
                            this.onSeekBarChangeListener.onProgressChanged(this, progress, true);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Stored here, not passed to super, so SeekBar never calls the listener itself; all callbacks
     * come from onTouchEvent.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

}
