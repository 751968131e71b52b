/*
 * Shows a Lottie animation when the Lottie library is on the classpath and falls back to a plain
 * ImageView otherwise. The child is chosen once at construction and added to this FrameLayout.
 * setup, play and stop then drive it through reflection and check again for the library on every
 * call. Reflection failures are logged and swallowed, so none of these methods throws for a
 * missing or different Lottie API.
 */
package io.fenteno.views.template.views

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep

import io.fenteno.ext.PLYLogger
import io.fenteno.views.template.interfaces.PLYLottieInterface

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
internal class PLYLottieView(context: Context): FrameLayout(context), PLYLottieInterface {

    /**
     * The type is Any because the Lottie class is never referenced at compile time. It holds
     * either a reflectively created LottieAnimationView or an ImageView.
     */
    val view: Any = if(hasLottie()) {
        getLottieAnimationView()
    } else ImageView(context)

    init {
        // Both branches of view produce a View, so this check only narrows the Any type.
        if (view is View) {
            addView(view)
        }
    }

    // Lottie is optional, so it is only reached through reflection
    private fun hasLottie(): Boolean {
        // Class.forName throws when the class is absent, and that case is mapped to false.
        return try {
            Class.forName("com.airbnb.lottie.LottieAnimationView")
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun getLottieAnimationView(): Any {
        return try {
            // This needs the public single-argument Context constructor. If it fails while the
            // class exists, the result is an ImageView, yet later calls still attempt the Lottie
            // methods on it and only log warnings.
            Class.forName("com.airbnb.lottie.LottieAnimationView").getDeclaredConstructor(Context::class.java).newInstance(context)
        } catch (e: Exception) {
            ImageView(context)
        }
    }

    override fun play() {
        if (hasLottie()) {
            try {
                val playAnimationMethod = view::class.java.getDeclaredMethod("playAnimation")
                playAnimationMethod.invoke(view)
            } catch (e: Exception) {
                PLYLogger.w("Unable to call Lottie method playAnimation", e)
            }
        }
    }

    override fun setup(url: String, loop: Boolean, mode: ImageView.ScaleType) {
        if (!hasLottie()) {
            return
        }
        try {
            // The calls run in order, and the first failure skips the rest, so a failed URL load
            // also leaves the repeat settings unset.
            val setAnimationFromUrlMethod = view::class.java.getDeclaredMethod("setAnimationFromUrl", String::class.java)
            setAnimationFromUrlMethod.invoke(view, url)

            // Boolean::class.java and Int::class.java are the primitive boolean and int classes,
            // which match Java setters that take primitives.
            val enableMergePathsForKitKatAndAboveMethod = view::class.java.getDeclaredMethod("enableMergePathsForKitKatAndAbove", Boolean::class.java)
            enableMergePathsForKitKatAndAboveMethod.invoke(view, true)

            val setRepeatModeMethod = view::class.java.getDeclaredMethod("setRepeatMode", Int::class.java)
            setRepeatModeMethod.invoke(view, ValueAnimator.RESTART)

            val setRepeatCountMethod = view::class.java.getDeclaredMethod("setRepeatCount", Int::class.java)
            // Looping repeats without end, restarting from the beginning each time; otherwise a
            // repeat count of 0 plays the animation once.
            setRepeatCountMethod.invoke(view, if (loop) ValueAnimator.INFINITE else 0)
        } catch (e: Exception) {
            PLYLogger.w("Unable to call Lottie method", e)
        }
        // The scale type is applied even when the reflective calls above failed.
        if (view is ImageView) {
            (view as ImageView).scaleType = mode
        }
        // setup starts playback itself, so callers do not call play afterwards.
        play()
    }

    override fun stop() {
        // Like play, this does nothing when the library is absent.
        if (hasLottie()) {
            try {
                val pauseAnimationMethod = view::class.java.getDeclaredMethod("pauseAnimation")
                pauseAnimationMethod.invoke(view)
            } catch (e: Exception) {
                PLYLogger.w("Unable to call Lottie method pauseAnimation", e)
            }
        }
    }
}
