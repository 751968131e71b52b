package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import kotlinx.serialization.Serializable

@Serializable
abstract class Styled {
    var styles: Map<String, Style>? = null

    var state: ComponentState = ComponentState.normal

    /**
     * Uses the "normal" entry, or a new DefaultStyle on each call when styles or that entry is
     * absent.
     */
    open fun defaultStyle(): Style = styles?.get(ComponentState.normal.value) ?: DefaultStyle()

    fun hasState(state: ComponentState): Boolean = styles?.get(state.value) != null

    // Style for the current state, falling back to the default style
    open fun style(): Style = styles?.get(state.value) ?: defaultStyle()
}
