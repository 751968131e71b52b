/*
 * Serializable action record: an optional ActionType plus vendor IDs, title and URL, all
 * defaulting to null so missing keys still decode.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ActionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Action(
    val type: ActionType? = null,
    @SerialName("plan_vendor_id") val planVendorId: String? = null,
    @SerialName("presentation_vendor_id") val presentationVendorId: String? = null,
    @SerialName("placement_vendor_id") val placementVendorId: String? = null,
    val title: String? = null,
    val url: String? = null
)
