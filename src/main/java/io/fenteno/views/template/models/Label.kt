/*
 * Serializable "label" template component holding text, highlights and an optional countdown, with
 * a suspending lookup of the plan it names by vendor id.
 */
package io.fenteno.views.template.models

import io.fenteno.common.CountdownHelper
import io.fenteno.ext.Fenteno
import io.fenteno.models.PLYPlan
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("label")
data class Label(
    val text: String? = null,
    @SerialName("intro_price_text") val introText: String? = null,
    @SerialName("plan_vendor_id") val planVendorId: String? = null,
    val highlights: List<Highlight>? = null,
    @SerialName("countdown_in_seconds") val countdownInSeconds: Long? = null
): Component() {
    /**
     * Not encoded or decoded; it is rebuilt from countdownInSeconds each time an instance is
     * created, and is null without a countdown.
     */
    @Transient
    val countdownDate: Date? = countdownInSeconds?.let {
        CountdownHelper.getEndDate(it)
    }

    suspend fun plan(): PLYPlan? {
        // Without a vendor id, return null and skip the lookup.
        val planVendorId = planVendorId ?: return null
        return Fenteno.plan(planVendorId)
    }
}
