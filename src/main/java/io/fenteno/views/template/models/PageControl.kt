/*
 * Component with no fields, chosen when decoding by the "page_control" type tag.
 */
package io.fenteno.views.template.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("page_control")
class PageControl: Component()
