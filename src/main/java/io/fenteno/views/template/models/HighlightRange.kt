/*
 * Plain start and end pair; decoding needs both keys, since neither has a default.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighlightRange(
    @SerialName("start") val start: Int,
    @SerialName("end") val end: Int,
)
