/*
 * Serializable font settings whose size, weight and name are all optional and default to null.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.Serializable

@Serializable
data class Font(
    val size: Float? = null,
    val weight: String? = null,
    val name: String? = null
)
