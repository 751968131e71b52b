/*
 * Holds the settings of a carousel as decoded by kotlinx.serialization; every property is nullable
 * and defaults to null, so a key missing from the input decodes as null.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name "carousel" is the type name used when this class is serialized
 * polymorphically.
 */
@Serializable
@SerialName("carousel")
data class Carousel(
    @SerialName("page_control")
    val pageControl: PageControl? = null,
    @SerialName("space_between_tiles")
    val spaceBetweenTiles: Int? = null,
    @SerialName("bounces")
    val bounces: Boolean? = null,
    @SerialName("page_control_position")
    val pageControlPosition: String? = null,
    @SerialName("tile_width")
    val tileWidth: String? = null,
    @SerialName("autoplay")
    val autoplay: Boolean? = null,
    @SerialName("interval")
    val interval: Long? = null,
    @SerialName("infinite")
    val infinite: Boolean? = null,
    ) : ParentComponent() {
    /**
     * The serialization plugin adds serializer() to this otherwise empty companion.
     */
    companion object
}
