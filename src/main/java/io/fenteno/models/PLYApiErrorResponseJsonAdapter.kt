/*
 * Converts PLYApiErrorResponse to and from a JSON object whose single key, error, holds a nested
 * PLYApiError. Reading and writing of the nested object are handed to the adapter Moshi supplies
 * for PLYApiError. fromJson uses the primary constructor when error was present, even as null.
 * Otherwise it uses the synthetic constructor with the mask, so the default applies.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class PLYApiErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYApiErrorResponse>() {
  @Volatile
  private var constructorRef: Constructor<PLYApiErrorResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("error")

  /**
   * Resolved once when this adapter is built and reused on every call.
   */
  private val nullablePLYApiErrorAdapter: JsonAdapter<PLYApiError?> =
      moshi.adapter(PLYApiError::class.java, emptySet(), "error")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PLYApiErrorResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): PLYApiErrorResponse {
    var error: PLYApiError? = null
    // Each cleared bit marks a property with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullablePLYApiErrorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, so error appeared in the input.
    if (mask0 == -2) {
      // Every defaulted property was present, so the primary constructor is enough
      return PLYApiErrorResponse(
          error = error
      )
    }
    // Use the synthetic constructor so that missing properties get their defaults
    val localConstructor: Constructor<PLYApiErrorResponse> = this.constructorRef
        ?: PLYApiErrorResponse::class.java.getDeclaredConstructor(PLYApiError::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // An empty object {} leaves mask0 at -1, so the constructor supplies error's default.
    return localConstructor.newInstance(
        error,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PLYApiErrorResponse?) {
    if (value_ == null) {
      // Null values must be handled by a nullSafe wrapper, because this adapter rejects them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullablePLYApiErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
