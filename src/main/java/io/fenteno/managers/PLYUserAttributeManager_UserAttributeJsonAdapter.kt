/*
 * Converts UserAttribute to and from a JSON object with the keys key, value and type. All three
 * are required and non-null, so fromJson keeps no default mask. It throws on a JSON null or a
 * missing key and skips unknown keys. toJson writes the three keys in a fixed order.
 */
package io.fenteno.managers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import io.fenteno.managers.PLYUserAttributeManager.UserAttribute

internal class PLYUserAttributeManager_UserAttributeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserAttribute>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "type")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "key")

  /**
   * value is typed Any, so whatever JSON type appears is read by Moshi's built-in object adapter.
   * For example, a number is read as Double and an object as Map.
   */
  private val anyAdapter: JsonAdapter<Any> =
      moshi.adapter(Any::class.java, emptySet(), "value")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("PLYUserAttributeManager.UserAttribute").append(')')
    }

  override fun fromJson(reader: JsonReader): UserAttribute {
    var key: String? = null
    var value_: Any? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        1 -> value_ = anyAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after endObject, so the order of keys in the input does not
    // matter.
    return UserAttribute(
        key = key ?: throw missingProperty("key", "key", reader),
        value = value_ ?: throw missingProperty("value__", "value", reader),
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAttribute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    anyAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
