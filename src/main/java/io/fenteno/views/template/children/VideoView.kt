/*
 * Plays a video for a Video component in a player view chosen once, at construction. setup hands
 * the URL, content mode, mute and loop settings to the player. onDisplayed starts playback after a
 * 100 ms delay, onHidden cancels a pending start and pauses, and onDestroy cancels and releases. A
 * view that is not a PLYPlayerInterface is shown but never configured or played.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.Fenteno
import io.fenteno.views.template.interfaces.PLYPlayerInterface
import io.fenteno.views.template.models.Video
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VideoView(
    override val context: Context,
    override val component: Video
) : ChildView<Video>(context, component) {

    /**
     * Resolution order: a player set in Fenteno.playerView, then the optional
     * io.fenteno.player module, then a plain View that skips setup and playback calls.
     */
    override val view: View = if(hasProvidedPlayer()) getClientPlayerView() else if(hasPlayerModule()) getPLYPlayerView() else View(context)

    /**
     * Fenteno.playerView may be a View used as it is, or a class name created through its
     * one-argument Context constructor. A failed creation is logged and yields a plain View, as
     * does any other type.
     */
    private fun getClientPlayerView():View {
        return Fenteno.playerView.let {
            when(it){
                is View -> it
                is String ->  try {
                    Class.forName(it).getDeclaredConstructor(Context::class.java).newInstance(context) as View
                } catch (e: Exception) {
                    PLYLogger.e("Unable to create instance of player view", e)
                    View(context)
                }
                else -> View(context)
            }
        }
    }

    private fun getPLYPlayerView():View {
        return try {
            Class.forName("io.fenteno.player.PLYPlayerView").getDeclaredConstructor(Context::class.java).newInstance(context) as View
        } catch (e: Exception) {
            PLYLogger.e("Unable to create instance of PLYPlayerView", e)

            View(context)
        }
    }

    /**
     * Checks only that the class can be loaded, so getPLYPlayerView can still fail and fall back
     * to a plain View.
     */
    private fun hasPlayerModule():Boolean {
        return try {
            Class.forName("io.fenteno.player.PLYPlayerView")
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun hasProvidedPlayer() = Fenteno.playerView != null

    override fun setup(parent: ViewGroup) {
        super.setup(parent)

        if (view is PLYPlayerInterface) {
            // Without a videoUrl, the player is left unconfigured.
            component.videoUrl?.let { videoUrl ->
                (view as PLYPlayerInterface).setup(
                    url = videoUrl,
                    contentMode = component.contentMode,
                    isMuted = component.isMuted,
                    shouldPlayerLoop = component.repeat
                )
            }
        }
    }

    private var playJob: Job? = null

    override fun onDisplayed() {
        super.onDisplayed()
        if (view is PLYPlayerInterface) {
            // Cancelling first keeps only the latest delayed start, so repeated display events do
            // not queue several play calls.
            playJob?.cancel()
            playJob = launch {
                delay(100)
                (view as PLYPlayerInterface).play()
            }
        }
    }

    override fun onHidden() {
        super.onHidden()
        if (view is PLYPlayerInterface) {
            playJob?.cancel()
            (view as PLYPlayerInterface).pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (view is PLYPlayerInterface) {
            playJob?.cancel()
            (view as PLYPlayerInterface).release()
        }
    }

}
