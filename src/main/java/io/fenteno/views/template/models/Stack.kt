/*
 * Sealed, serializable base for stack components, adding nothing beyond ParentComponent itself.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.Serializable

@Serializable
sealed class Stack(

    ) : ParentComponent()
