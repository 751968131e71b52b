package app.karaoke.main.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns a drawable round in an ImageView. state is the value start was given (-2 turns until
 * stopped); setting it to -3 stops the turning at the end of the current turn.
 */
public class SpinnerAnimation {

    private static final int STOPPED = -3;
    private static final long TURN_MS = 1000;

    public int state;

    public void start(int drawableRes, final ImageView imageView, final Runnable onStart, final Runnable onEnd, int state) {
        this.state = state;
        imageView.setImageResource(drawableRes);
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(TURN_MS);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                onStart.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (SpinnerAnimation.this.state == STOPPED) {
                    animation.setRepeatCount(0);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.run();
            }
        });
        imageView.startAnimation(rotation);
    }
}
