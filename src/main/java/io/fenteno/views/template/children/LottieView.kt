/*
 * Plays a Lottie animation for a Lottie component, in a view supplied through Fenteno.lottieView
 * or in a PLYLottieView. setup passes the animation URL, the repeat flag and the scale type to the
 * view. Display events drive playback: onDisplayed starts it after a short delay, while onHidden
 * and onDestroy stop it. Every setup and playback call is skipped when the view does not implement
 * PLYLottieInterface.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import io.fenteno.ext.Fenteno
import io.fenteno.views.template.interfaces.PLYLottieInterface
import io.fenteno.views.template.models.Lottie
import io.fenteno.views.template.views.PLYLottieView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
internal class LottieView(
    override val context: Context,
    override val component: Lottie,
) : ChildView<Lottie>(context, component) {

    /**
     * A factory set in Fenteno.lottieView takes precedence. If it returns null, a plain View is
     * used, and play and stop then return early.
     */
    override val view: View =
        if(hasProvidedLottieView()) getClientLottieView()
        else PLYLottieView(context)

    override fun setup(parent: ViewGroup) {
        super.setup(parent)

        // Nothing is configured without an animationUrl; zoomToFill and repeat count only when
        // exactly true, so null means CENTER_INSIDE and no repeat.
        if (view is PLYLottieInterface) {
            component.animationUrl?.let { animationUrl ->

                val scaleType = if(component.zoomToFill == true) android.widget.ImageView.ScaleType.CENTER_CROP
                else android.widget.ImageView.ScaleType.CENTER_INSIDE

                (view as PLYLottieInterface).setup(
                    url = animationUrl,
                    repeat = component.repeat == true,
                    scaleType
                )
            }
        }

        view.post {
            with(view) {
                // The max size applies only to animation views based on ImageView, and only for
                // positive limits.
                if (componentMaxHeight > 0 && this is android.widget.ImageView) {
                    this.maxHeight = componentMaxHeight
                }
                if (componentMaxWidth > 0 && this is android.widget.ImageView) {
                    this.maxWidth = componentMaxWidth
                }
            }
        }
    }

    override fun onDisplayed() {
        play()
    }

    override fun onHidden() {
        stop()
    }

    override fun onDestroy() {
        stop()
    }

    private fun getClientLottieView(): View {
        return Fenteno.lottieView?.invoke() ?: View(context)
    }

    private fun hasProvidedLottieView() = Fenteno.lottieView != null

    /**
     * Holds the pending delayed start so that a new play or a stop can cancel it before it fires.
     */
    private var playJob: Job? = null

    fun play() {
        if (view !is PLYLottieInterface) {
            return
        }
        playJob?.cancel()
        // play waits 100 ms inside the coroutine; a stop within that window cancels the job, and
        // the animation never starts.
        playJob = launch {
            delay(100)
            (view as PLYLottieInterface).play()
        }
    }

    fun stop() {
        if (view !is PLYLottieInterface) {
            return
        }
        playJob?.cancel()
        launch {
            (view as PLYLottieInterface).stop()
        }
    }
}
