package com.telrevo.karaoke.ui;

import android.graphics.Canvas;

import com.airbnb.lottie.LottieDrawable;

/**
 * LottieDrawable drawn with its top-left corner at (x, y) of the canvas.
 */
public class PositionedLottieDrawable extends LottieDrawable {

    private float x;
    private float y;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(x, y);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
