/*
 * Serializable scroll component holding one optional child, read from the "component" key, which
 * scrolls vertically unless a direction is given.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.Direction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("scroll")
data class Scroll(

    @SerialName("component") val child: Component? = null,
    val direction: Direction = Direction.vertical,

    ) : Component()
