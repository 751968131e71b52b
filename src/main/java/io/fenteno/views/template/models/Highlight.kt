/*
 * Styled element tagged "highlight"; its range and its action, read from the "on_tap" key, are
 * null when the key is absent.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("highlight")
data class Highlight(
    @SerialName("range") val range: HighlightRange? = null,
    @SerialName("on_tap") val action: Action? = null,
) : Styled()
