/*
 * Player contract: setup takes a URL and title, and muted defaults to true.
 */
package io.fenteno.views.template.interfaces

interface PLYPlayerInterface {
    fun setup(url: String, title: String, autoPlay: Boolean, muted: Boolean = true)
    fun play()
    fun pause()
    fun release()
}
