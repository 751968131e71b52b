/*
 * Shows a video in a view whose measured size can be clamped between optional minimum and maximum
 * bounds, forwarding play, pause and release to one player built at construction. setParams stores
 * the bounds, and each onMeasure pass reads them to rewrite the incoming specs. setup gives the
 * player a URL, sets resize mode, volume and repeat mode, then attaches it with the controller
 * hidden, disabled and re-hidden by a listener that is cleared on detach.
 */
package io.fenteno.player

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.Keep
import com.google.android.exoplayer2.ui.f_2
import f.e_2
import io.fenteno.views.template.interfaces.PLYPlayerInterface
import x8.q
import y6.h1_2
import y6.h2_2
import y6.l_2
import y6.o_2
import y6.s_2

@Keep
class PLYPlayerView(context: Context) : f_2(context), PLYPlayerInterface {

    /**
     * Declared before exoPlayer because Kotlin runs property initialisers in order, and the player
     * builder below reads this value.
     */
    var bandwidthMeter: q = q.a_2(context).let { builder ->
        q(builder.a, builder.b, builder.c, builder.d, builder.e)
    }

    private var exoPlayer: o_2 = o_2.b_2(context, { l_2(context) }, y6.q(context)).let { builder ->
        // The builder may only be configured and built once
        e_2.j(!builder.t)
        builder.g = s_2(bandwidthMeter)
        e_2.j(!builder.t)
        builder.t = true
        h2_2(builder)
    }

    /**
     * Hides the controller again as soon as it reports becoming visible, so it never stays on
     * screen.
     */
    private val controllerVisibilityListener =
        f_2.b_2 { visibility ->
            if (visibility == View.VISIBLE) {
                hideController()
            }
        }

    override fun onDetachedFromWindow() {
        // Drops the listener registered by setup; it is only added back by the next setup call.
        setControllerVisibilityListener(null as f_2.b_2?)
        super.onDetachedFromWindow()
    }

    /**
     * A bound of zero or less is ignored by onMeasure; all four start at zero, so sizing is
     * unconstrained until setParams sets them.
     */
    private var componentMaxWidth: Int = 0
    private var componentMaxHeight: Int = 0
    private var componentMinWidth: Int = 0
    private var componentMinHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var newWidthSize = widthMeasureSpec
        var newHeightSize = heightMeasureSpec

        // Only the size is replaced and the original mode is kept: with a max of 300 and a 500
        // spec, the width becomes 300.
        if(componentMaxWidth > 0 && componentMaxWidth < widthSize){
            newWidthSize = MeasureSpec.makeMeasureSpec(componentMaxWidth, MeasureSpec.getMode(widthMeasureSpec))
        }

        // Compared against the already capped size, so the minimum wins when bounds conflict: max
        // 300 and min 400 give 400.
        if(componentMinWidth > 0 && componentMinWidth > MeasureSpec.getSize(newWidthSize)){
            newWidthSize = MeasureSpec.makeMeasureSpec(componentMinWidth, MeasureSpec.getMode(widthMeasureSpec))
        }

        if(componentMaxHeight > 0 && componentMaxHeight < heightSize){
            newHeightSize = MeasureSpec.makeMeasureSpec(componentMaxHeight, MeasureSpec.getMode(heightMeasureSpec))
        }

        if(componentMinHeight > 0 && componentMinHeight > MeasureSpec.getSize(newHeightSize)){
            newHeightSize = MeasureSpec.makeMeasureSpec(componentMinHeight, MeasureSpec.getMode(heightMeasureSpec))
        }

        super.onMeasure(newWidthSize, newHeightSize)

    }


    override fun pause() {
        exoPlayer?.pause()
    }

    override fun play() {
        exoPlayer?.play()
    }

    override fun release() {
        exoPlayer.release()
    }

    /**
     * No layout is requested here, so new bounds only apply on the next measure pass.
     */
    fun setParams(componentMinWidth: Int, componentMaxWidth: Int, componentMinHeight: Int, componentMaxHeight: Int) {
        this.componentMinWidth = componentMinWidth
        this.componentMaxWidth = componentMaxWidth
        this.componentMinHeight = componentMinHeight
        this.componentMaxHeight = componentMaxHeight

    }

    /**
     * Any contentMode other than "fit", including unknown values, gives resize mode 4.
     */
    override fun setup(url: String, contentMode: String, muted: Boolean, looping: Boolean) {

        setParams(componentMinWidth, componentMaxWidth, componentMinHeight, componentMaxHeight)

        exoPlayer.s(h1_2.b(Uri.parse(url)))
        exoPlayer.v(false)
        exoPlayer.b()

        // Resize modes: 0 fits the content, 4 zooms it to fill the view
        setResizeMode(
            when (contentMode) {
                "fit" -> 0
                "fill" -> 4
                else -> 4
            }
        )

        setPlayer(exoPlayer)
        setControllerAutoShow(false)

        // Mutes only the ExoPlayer audio
        if (muted) {
            exoPlayer.e(0F)
        } else {
            exoPlayer.e(1F)
        }

        // Repeat modes: 2 repeats everything, 0 turns repeating off
        exoPlayer.H(
            if (looping) {
                2
            } else {
                0
            }
        )

        hideController()
        setUseController(false)
        setControllerAutoShow(false)
        // With a 1 ms timeout, any controller shown despite the settings above disappears almost
        // at once.
        setControllerShowTimeoutMs(1)

        setControllerVisibilityListener(controllerVisibilityListener)

    }
}
