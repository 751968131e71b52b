/*
 * Stack subtype adding no fields, identified in serialized data as "hstack".
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("hstack")
class HStack : Stack()
