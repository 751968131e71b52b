/*
 * A SeekBar shown and dragged vertically, whose progress can be read in a signed range centred on
 * zero. onMeasure and onSizeChanged swap width and height, and onDraw paints a track and a fill
 * from the vertical centre before rotating the canvas for the stock thumb. onTouchEvent turns the
 * touch Y into progress and checks it against the non-VIP bounds. It then reports to both
 * listeners, sending the value shifted back by normalMinToZero. Call setMinMax before
 * setNonVipMinMax, because the latter converts its values with the offset and range the former
 * sets.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.R;

public class VerticalSeekBar extends SeekBar {
    public static final int DEFAULT_MIN_ABS = 1; //means too small values 0 and 1
    public static final int DEFAULT_MIN = 0;
    public static final int DEFAULT_MAX = 2;
    public static final int ONE_REMAINDER = 1;

    /**
     * Offset added to an outside value to get internal progress; setMinMax(-5, 5) sets it to 5, so
     * -5 becomes progress 0 and 0 becomes 5.
     */
    private int normalMinToZero = DEFAULT_MIN;
    /**
     * Non-VIP bounds kept in internal progress units, always within getMin()..getMax() after
     * setNonVipMinMax.
     */
    private int nonVipMinNormal = 0;
    private int nonVipMaxNormal = 0;

    /**
     * Only when this is true and isAlreadyBuy is false can a touch be flagged as past the non-VIP
     * bounds.
     */
    private boolean useVipLogic = false;
    private  boolean isAlreadyBuy = false;

    private VerticalSeekBarListener l;

    private RectF rect = new RectF();
    private Paint paint = new Paint();

    private OnSeekBarChangeListener onSeekBarChangeListener;

    private boolean isAlreadyBuy() {
        return BillingManager.getInstance().isAlreadyBuy();
    }

    public interface VerticalSeekBarListener{
        void onScroll(boolean scroll);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public void onDraw(Canvas canvas) {
        // Despite the names, widthHalf holds the view height (the long axis) and lengthHalf the
        // width; bar rectangles are centred on lengthHalf / 2.
        int widthHalf = getHeight();
        int lengthHalf = getWidth();
        int barStrokeWidth = getResources().getDimensionPixelSize(R.dimen.item_filters_seekbar_thumb_width);
        int barRadius = getResources().getDimensionPixelSize(R.dimen.item_filters_seekbar_height) / 2;

        // Background track, inset by barStrokeWidth at top and bottom, drawn before the fill so
        // the fill covers it.
        rect.set(lengthHalf / 2 - barRadius, barStrokeWidth + 0, lengthHalf / 2 + barRadius, widthHalf - barStrokeWidth);
        paint.setColor(getResources().getColor(R.color.white_transparent_50));
        canvas.drawRoundRect(rect, barRadius, barRadius, paint);

        int progressInt = getProgress();
        int maxInt = getMax();
        int halfMax = maxInt / 2;

        // Below half, the fill runs down from the centre; with max 10, progress 2 and height 400,
        // progressRel is 0.6 and the fill spans 200 to 320 minus half the stroke.
        if (progressInt < halfMax) {
            /* from center to bottom rect */
            double progressRel = 1 - (double) progressInt / (halfMax);
            int progressVisual = (int) (widthHalf / 2 * progressRel);
            rect.set(lengthHalf / 2 - barRadius,
                    widthHalf / 2,
                    lengthHalf / 2 + barRadius,
                    widthHalf / 2 + progressVisual - barStrokeWidth / 2);
            paint.setColor(getResources().getColor(R.color.color_senary));
            canvas.drawRect(rect, paint);
        }

        // Above half, the fill runs up to the centre; with max 10, progress 8 and height 400,
        // progressRel is 0.2, so it spans 80 plus half the stroke to 200. Progress exactly at half
        // draws no fill.
        if (progressInt > halfMax) {
            /* from center to top rect */
            double progressRel = 1 - (double) progressInt / maxInt;
            int progressVisual = (int) (widthHalf * progressRel);
            rect.set(lengthHalf / 2 - barRadius,
                    progressVisual + barStrokeWidth / 2,
                    lengthHalf / 2 + barRadius,
                    widthHalf / 2);
            paint.setColor(getResources().getColor(R.color.color_senary));
            canvas.drawRect(rect, paint);
        }
        // Rotating -90 and shifting by the height makes SeekBar's horizontal drawing run
        // bottom-to-top, so the thumb lines up with the fill drawn above.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are passed swapped so SeekBar measures its length along the height, then the
        // measured sizes are swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so SeekBar's internal track length uses the view height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs for pressed state, but SeekBar's own listener is never set (see
        // setOnSeekBarChangeListener), so callbacks come only from this method.
        super.onTouchEvent(event);

        if (!isEnabled()) {
            return false;
        }

        int progress = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The top edge gives max and the bottom gives 0; with max 10, height 400 and y
                // 100, progress is 10 - 2 = 8. Touches outside the view are clamped below.
                progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                if (progress < getMin()) {
                    progress = getMin();
                }
                if (progress > getMax()) {
                    progress = getMax();
                }

                // Progress is still set even when the limit is passed; only the flag sent to the
                // listener reflects it.
                boolean scrollLimitReached = useVipLogic && !isAlreadyBuy && progress > nonVipMaxNormal /*vip logic part*/;
                scrollLimitReached = scrollLimitReached || (useVipLogic && !isAlreadyBuy && progress < nonVipMinNormal);

                if(l !=null ){
                    l.onScroll(scrollLimitReached);
                }

                setProgress(progress);
                // Re-runs size handling with the current dimensions so the thumb follows the new
                // progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                // Converts back to outside units; with offset 5, progress 8 is reported as 3. Only
                // ACTION_MOVE passes a value.
                int showProgress = fromNormalProgress(progress);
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
                            this.onSeekBarChangeListener.onProgressChanged(this, showProgress, true);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returns true for any action while enabled, so this view receives the rest of the
        // gesture.
        return true;
    }

    /**
     * The listener is kept here and not passed to super.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public void setMinMax(int min, int max) {
        int lower = Math.min(min, max);
        max = Math.max(min, max);
        min = lower;
        int delta = max - min;
        delta = Math.abs(delta);
        // A range of 0 or 1 is widened to max 2 with offset 1, so progress 1 (the centre) reads as
        // 0.
        if (delta <= DEFAULT_MIN_ABS) {
            delta = DEFAULT_MAX;
            normalMinToZero = VerticalSeekBar.ONE_REMAINDER; //progress should be = 1
        } else {
            // Internal progress always starts at 0; setMinMax(-3, 7) gives max 10 and offset 3.
            normalMinToZero = -1 * min;
        }
        setMax(delta);
        setMin(DEFAULT_MIN);
    }

    public void setNonVipMinMax(int nonVipMin, int nonVipMax, boolean set){

        int lower = Math.min(nonVipMin, nonVipMax);
        nonVipMax = Math.max(nonVipMin, nonVipMax);
        nonVipMin = lower;

        // With setMinMax(-5, 5), nonVip bounds -2 and 2 become 3 and 7.
        this.nonVipMinNormal = toNormalProgress(nonVipMin);
        this.nonVipMaxNormal = toNormalProgress(nonVipMax);

        if( nonVipMinNormal < getMin() || nonVipMinNormal > getMax()){
            nonVipMinNormal = getMin();
        }

        if( nonVipMaxNormal < getMin() || nonVipMaxNormal > getMax()){
            nonVipMaxNormal = getMax();
        }

        useVipLogic = set;
    }

    /**
     * Inverse of toNormalProgress, without range checks.
     */
    public int fromNormalProgress(int progress) {
        return progress - normalMinToZero;
    }

    public int toNormalProgress(int progress) {
        int normalProgress = progress + normalMinToZero;
        // Values that fall outside the range map to the centre; with max 10, any out-of-range
        // input returns 5.
        if (normalProgress < getMin() || normalProgress > getMax()) {
            return getMax() / 2;
        } else {
            return progress + normalMinToZero;
        }
    }

    public void setVerticalSeekBarListener(VerticalSeekBarListener verticalSeekBarListener) {
        this.l = verticalSeekBarListener;
    }

    /**
     * This field, not a call to BillingManager, is what onTouchEvent checks.
     */
    public void setIsAlreadyBuy(boolean alreadyBuy){
        isAlreadyBuy = alreadyBuy;
    }
}
