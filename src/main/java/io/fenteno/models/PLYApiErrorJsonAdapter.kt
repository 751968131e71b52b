/*
 * Converts PLYApiError to and from a JSON object with the keys code and messages, both nullable
 * with defaults. fromJson clears bit 0 for code and bit 1 for messages as each is read, and skips
 * other keys. It picks the primary constructor only when both keys appeared. Otherwise it calls a
 * cached synthetic constructor with the mask, so absent fields take their defaults.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class PLYApiErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYApiError>() {
  @Volatile
  private var constructorRef: Constructor<PLYApiError>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("code", "messages")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  /**
   * Types.arrayOf builds the Array<String> type, so Moshi supplies an array adapter rather than a
   * list adapter.
   */
  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "messages")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PLYApiError").append(')')
    }

  override fun fromJson(reader: JsonReader): PLYApiError {
    var code: String? = null
    var messages: Array<String>? = null
    // Each cleared bit marks a property with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // As with code, an explicit JSON null clears the bit, so null overrides the default.
          messages = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 from -1 gives binary ...11111100, which is -4.
    if (mask0 == -4) {
      // Every defaulted property was present, so the primary constructor is enough
      return PLYApiError(
          code = code,
          messages = messages
      )
    }
    // Use the synthetic constructor so that missing properties get their defaults
    val localConstructor: Constructor<PLYApiError> = this.constructorRef
        ?: PLYApiError::class.java.getDeclaredConstructor(String::class.java,
            Array<String>::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"code":"E1"} leaves mask0 at -3 with bit 1 still set, so messages takes its
    // default.
    return localConstructor.newInstance(
        code,
        messages,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PLYApiError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("messages")
    nullableArrayOfStringAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
