/*
 * Describes an image component registered under the serial name "image", read from snake_case
 * keys; every field is optional and defaults to null when absent.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("image")
data class Image(
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("content_mode")
    val contentMode: String? = null,
    val sizes: List<ImageSize>? = null
) : Component()
