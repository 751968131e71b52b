/*
 * Serializable event record: required id and name, plus optional properties that default to null.
 */
package io.fenteno.network

import io.fenteno.models.PLYEventProperties
import kotlinx.serialization.Serializable

@Serializable
class EventApi(
    val id: String,
    val name: String,
    val properties: PLYEventProperties? = null,
)
