/*
 * Serializable separator component that counts as sized in both dimensions whenever its style sets
 * a thickness.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("separator")
data class Separator(

    @SerialName("is_horizontal") val isHorizontal: Boolean? = null,

    ) : Component() {

    /**
     * A thickness alone makes height count as set, even when the base check fails.
     */
    override fun hasHeight(): Boolean {
        return super.hasHeight() || style().thickness != null
    }

    override fun hasWidth(): Boolean {
        return super.hasWidth() || style().thickness != null
    }
}
