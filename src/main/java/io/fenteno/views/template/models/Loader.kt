/*
 * Serializable "loader" template component whose default style falls back to a 12 by 12 size.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("loader")
class Loader : Component() {
    override fun defaultStyle(): Style {
        val style = super.defaultStyle()
        // Any one size bound already set, even only maxHeight, leaves the inherited style
        // unchanged.
        if (style.width == null &&
            style.maxWidth == null &&
            style.height == null &&
            style.maxHeight == null
        ) {
            style.width = "12"
            style.height = "12"
        }
        return style
    }
}
