/*
 * Sealed base for components with children; components() skips null entries and returns an empty
 * list when none are set.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.Serializable

@Serializable
sealed class ParentComponent: Component() {

    internal var components: List<Component?>? = null

    fun components(): List<Component> {
        return components?.filterNotNull() ?: listOf()
    }
}
