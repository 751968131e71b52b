/*
 * HScroll is a ParentComponent with no members of its own, serialized through Moshi.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HScroll: ParentComponent() {}
