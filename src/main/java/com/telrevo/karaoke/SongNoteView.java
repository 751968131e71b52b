/*
 * Draws a scrolling karaoke pitch lane: a fixed white marker at x = LEFT_MARGIN, note bars placed
 * by time and pitch, a singer pointer bitmap, and a looping Lottie particle animation shown only
 * while match_flag is set. The time and pitch state it reads (m_lnTime, past and current interval
 * lists, the start/duration/height arrays, singerHeight, match_flag) comes from BaseNoteView, and
 * onDraw reads the note collections under its mutex. initMyView runs from every constructor,
 * prepares the paints and starts the particle animation. Each frame of that animation invalidates
 * the view, so the lane keeps redrawing. loadAnimation decodes the pointer and frame bitmaps
 * through BackgroundTaskUtils, and onDraw skips each pointer until it has loaded.
 */
package com.telrevo.karaoke;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.telrevo.karaoke.ui.PositionedLottieDrawable;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;



import java.util.ArrayList;
import java.util.List;

public class SongNoteView extends BaseNoteView {

    /**
     * Screen x, in pixels, where the current playback time sits. onDraw draws the marker here and
     * shifts the note layer so that time m_lnTime lands exactly on it.
     */
    public static final long LEFT_MARGIN = 270;
    /**
     * Pitch rows counted from the top. A bar's top is (CHANNELS - pitch) * margin_height, so
     * larger pitch values draw higher on screen.
     */
    public final static int CHANNELS = 36;

    private Context context;
    /**
     * One paint is reused for the marker and every bar, so its color is set again before each
     * draw.
     */
    public Paint paint = new Paint();
    public Paint gradientPaint = new Paint();
    public Paint arrowPaint = new Paint();

    /**
     * The three frame lists are filled by loadAnimation with 25 tail, 25 hit and 14 star bitmaps.
     * Each call appends another full set rather than replacing the lists.
     */
    public List<Bitmap> tail_list = new ArrayList<>();
    public int m_nTailNum = 0;
    public List<Bitmap> hit_list = new ArrayList<>();
    public int m_nHitNum = 0;
    public List<Bitmap> star_list = new ArrayList<>();
    public int m_nStarNum = 0;

    /**
     * pointer0 is drawn while match_flag is false and pointer1 while it is true. Both stay null
     * until loadAnimation has decoded them.
     */
    public Bitmap pointer0 = null;
    public Bitmap pointer1 = null;

    private PositionedLottieDrawable mLottieDrawable;

    public SongNoteView(Context context) {
        super(context);
        initMyView(context);
    }

    public SongNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMyView(context);
    }

    public SongNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMyView(context);
    }

    @Override
    public void initMyView(Context context) {
        // Kept so that onDraw can look up the separator colors.
        this.context = context;

        // The gradient spans 0 to LEFT_MARGIN horizontally, and CLAMP repeats the edge color
        // beyond that range.
        Shader textShader = new LinearGradient(0, 0, (float)LEFT_MARGIN, 0,
                Color.parseColor("#cc000000"),
                Color.parseColor("#cc000000"),
                Shader.TileMode.CLAMP);
        gradientPaint.setShader(textShader);

        arrowPaint.setStrokeWidth(4);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowPaint.setAntiAlias(true);

        mLottieDrawable = new PositionedLottieDrawable();
        mLottieDrawable.enableMergePathsForKitKatAndAbove(true);
        mLottieDrawable.setCallback(this);
        mLottieDrawable.setScale(0.75f);

        // Parses pitch_particles.json from assets synchronously on the constructing thread, so
        // building the view waits for the parse. It loads through the application context.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(
                getContext().getApplicationContext(),
                "pitch_particles.json");

        mLottieDrawable.setComposition(result.getValue());

        mLottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
        // Every animation frame invalidates the whole view. The lane therefore redraws at the
        // animation's frame rate for as long as it runs, even while match_flag keeps the particles
        // from being drawn.
        mLottieDrawable.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        // Started at construction. The attach and detach callbacks below pause and resume it along
        // with the window.
        mLottieDrawable.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when the animation is not already running, so a first attach right after
        // construction does not disturb the animation that was already started.
        if (!mLottieDrawable.isAnimating()) {
            mLottieDrawable.resumeAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing before super stops the frame listener from invalidating a view that is leaving
        // its window.
        mLottieDrawable.pauseAnimation();
        super.onDetachedFromWindow();
    }

    public void loadAnimation() {

        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {
                // All decoding happens in onProgress, and onFinished is empty, so the lists fill
                // without any completion signal to the view.
                pointer0 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pointer0);
                pointer1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pointer1);

                // Load tail surfaces.
                int nTailNum = 0;
                int[] tailFiles = {
                        R.drawable.tail_00,
                        R.drawable.tail_01,
                        R.drawable.tail_02,
                        R.drawable.tail_03,
                        R.drawable.tail_04,
                        R.drawable.tail_05,
                        R.drawable.tail_06,
                        R.drawable.tail_07,
                        R.drawable.tail_08,
                        R.drawable.tail_09,
                        R.drawable.tail_10,
                        R.drawable.tail_11,
                        R.drawable.tail_12,
                        R.drawable.tail_13,
                        R.drawable.tail_14,
                        R.drawable.tail_15,
                        R.drawable.tail_16,
                        R.drawable.tail_17,
                        R.drawable.tail_18,
                        R.drawable.tail_19,
                        R.drawable.tail_20,
                        R.drawable.tail_21,
                        R.drawable.tail_22,
                        R.drawable.tail_23,
                        R.drawable.tail_24,
                };

                nTailNum = tailFiles.length;
                // Decodes in array order, so list index i holds frame tail_i, and the same holds
                // for the hit and star loops below.
                for (int i = 0; i < nTailNum; i++) {
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), tailFiles[i]);
                    tail_list.add(bmp);
                }


                // Load hit surfaces.
                int nHitNum = 0;
                int[] hitFiles = {
                        R.drawable.hit_00,
                        R.drawable.hit_01,
                        R.drawable.hit_02,
                        R.drawable.hit_03,
                        R.drawable.hit_04,
                        R.drawable.hit_05,
                        R.drawable.hit_06,
                        R.drawable.hit_07,
                        R.drawable.hit_08,
                        R.drawable.hit_09,
                        R.drawable.hit_10,
                        R.drawable.hit_11,
                        R.drawable.hit_12,
                        R.drawable.hit_13,
                        R.drawable.hit_14,
                        R.drawable.hit_15,
                        R.drawable.hit_16,
                        R.drawable.hit_17,
                        R.drawable.hit_18,
                        R.drawable.hit_19,
                        R.drawable.hit_20,
                        R.drawable.hit_21,
                        R.drawable.hit_22,
                        R.drawable.hit_23,
                        R.drawable.hit_24,
                };

                nHitNum = hitFiles.length;
                for (int i = 0; i < nHitNum; i++) {
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), hitFiles[i]);
                    hit_list.add(bmp);
                }


                // Load star surfaces.
                int nStarNum = 0;
                int[] starFiles = {
                        R.drawable.stars_00,
                        R.drawable.stars_01,
                        R.drawable.stars_02,
                        R.drawable.stars_03,
                        R.drawable.stars_04,
                        R.drawable.stars_05,
                        R.drawable.stars_06,
                        R.drawable.stars_07,
                        R.drawable.stars_08,
                        R.drawable.stars_09,
                        R.drawable.stars_10,
                        R.drawable.stars_11,
                        R.drawable.stars_12,
                        R.drawable.stars_13,
                };

                nStarNum = starFiles.length;
                for (int i = 0; i < nStarNum; i++) {
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), starFiles[i]);
                    star_list.add(bmp);
                }
            }

            @Override
            public void onFinished() {
            }
        }).execute();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The view height is split into 38 equal units, and a bar is 3 units tall. For example, a
        // height of 760 gives margin_height 20 and note_height 60.
        float margin_height = height / (float)38;
        float note_height = margin_height * 3;

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // A 3-pixel-wide full-height marker at LEFT_MARGIN that marks the current time.
        canvas.drawRect(LEFT_MARGIN, 0, LEFT_MARGIN + 3, height, paint);


        // Draw notebars
        canvas.save();
        // 3000 ms of song spans the view width. With width 1080 and m_lnTime 6000, the shift is
        // -2160 + 270 = -1890, so a note starting at 6000 ms (x = 2160) appears at x = 270.
        canvas.translate(-m_lnTime * width / 3000 + LEFT_MARGIN, 0);

        // The interval lists and arrays are read under the same mutex BaseNoteView uses, so a
        // frame does not see them half-updated.
        synchronized (mutex) {
            // Previous notebars
            if (past_note_interval != null) {
                for (SongNoteInterval interval : past_note_interval) {
                    // Casting width to long keeps width * time in long arithmetic before the
                    // division by 3000.
                    float laneLeft = (long) width * interval.start / 3000;
                    float laneRight = (long) width * interval.end / 3000;
                    // With margin_height 20, a note of height 10 has its top at (36 - 10) * 20 =
                    // 520 and its bottom at 580.
                    float laneTop = (CHANNELS - interval.height) * margin_height;
                    // Flagged intervals take the per-duet color from getColor. Unflagged past
                    // intervals use the 50% separator color, while unflagged current ones (below)
                    // use the full separator color.
                    if (interval.flag) {
                        int color1 = getColor(interval.duet);
                        paint.setColor(color1);
                    } else {
                        int color1 = context.getColor(R.color.color_light_seperator_50);
                        paint.setColor(color1);
                    }
                    canvas.drawRoundRect(laneLeft, laneTop, laneRight, laneTop + note_height, note_height / 2, note_height / 2, paint);
                }
            }

            // New notebars
            if (curr_note_interval != null) {
                for (SongNoteInterval interval : curr_note_interval) {
                    float laneLeft = (long) width * interval.start / 3000;
                    float laneRight = (long) width * interval.end / 3000;
                    float laneTop = (CHANNELS - interval.height) * margin_height;

                    if (interval.flag) {
                        int color1 = getColor(interval.duet);
                        paint.setColor(color1);
                    } else {
                        int color1 = context.getColor(R.color.color_light_seperator);
                        paint.setColor(color1);
                    }
                    canvas.drawRoundRect(laneLeft, laneTop, laneRight, laneTop + note_height, note_height / 2, note_height / 2, paint);
                }
            }

            // Future notebars
            if (start != null) {
                // The loop bound uses the start array. Inside the body, start is the local
                // millisecond value declared just below, which hides the array.
                for (int i = 0;i < start.length;i ++){
                    float ts = start[i];
                    // The start and duration arrays hold seconds, and both ends are converted to
                    // milliseconds to match m_lnTime.
                    long start = (long) (ts * 1000);
                    long end = (long) ((ts + duration[i]) * 1000);
                    float laneHeight = BaseNoteView.height[i];
                    // Only notes whose start is still ahead of the playback time are drawn here,
                    // always in the plain separator color.
                    if(m_lnTime < start){
                        float laneLeft = width * start / 3000;
                        float laneRight = width * end / 3000;
                        float laneTop = (CHANNELS - laneHeight) * margin_height;
                        int color1 = context.getColor(R.color.color_light_seperator);
                        paint.setColor(color1);
                        canvas.drawRoundRect(laneLeft, laneTop, laneRight, laneTop + note_height, note_height / 2, note_height / 2, paint);
                    }
                }
            }
        }
        canvas.restore();

        // Draw singer
        float singerImageHeight = note_height / 2;
        // height / 3 is integer division done before the float conversion. For example, 760 gives
        // 253.
        float diameter = height / 3;
        // Puts singerTop at the vertical center of a bar at singerHeight. With margin_height 20,
        // note_height 60 and singerHeight 10, it is 520 + 30 = 550.
        float singerTop = (CHANNELS - singerHeight) * margin_height + singerImageHeight;

        // A square of side diameter whose right edge is 10 px past the marker, so the pointer sits
        // mostly to the left of the line, centered on singerTop.
        RectF rectDst = new RectF(LEFT_MARGIN - diameter + 10, singerTop - diameter / 2, LEFT_MARGIN + 10, singerTop + diameter / 2);
        if (match_flag) {
            if (pointer1 != null) {
                canvas.drawBitmap(pointer1, null, rectDst, null);
            }
        } else if (pointer0 != null) {
            canvas.drawBitmap(pointer0, null, rectDst, null);
        }

        float halfHeight = height / 2;
        if (match_flag) {
            singerTop = (CHANNELS - singerHeight) * margin_height + singerImageHeight;
            // Offsets the particle drawable by half the view height on both axes from the point
            // (LEFT_MARGIN, singerTop).
            mLottieDrawable.setX(LEFT_MARGIN - halfHeight);
            mLottieDrawable.setY(singerTop - halfHeight);
            mLottieDrawable.draw(canvas);
        }
    }
}
