/*
 * Converts PLYPaywallRepository.PaywallCustomAttributes to and from a JSON object whose single key
 * custom_attributes holds a string-keyed map of arbitrary values. Both directions delegate the map
 * to Moshi's parameterized Map adapter. A missing or null custom_attributes stops the read with an
 * exception.
 */
package io.fenteno.network

import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

public class PLYPaywallRepository_PaywallCustomAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PLYPaywallRepository.PaywallCustomAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("custom_attributes")

  /**
   * With Any as the value type, Moshi's built-in object handling decides the runtime values, so
   * JSON numbers arrive as Double and nested objects arrive as maps.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java, String::class.java, Any::class.java), emptySet(), "customAttributes")

  override fun toString(): kotlin.String = buildString(66) {
      append("GeneratedJsonAdapter(").append("PLYPaywallRepository.PaywallCustomAttributes").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): PLYPaywallRepository.PaywallCustomAttributes {
    var customAttributes: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors report the Kotlin name customAttributes alongside the JSON key custom_attributes.
        0 -> customAttributes = mapOfStringAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customAttributes", "custom_attributes", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        else -> -1
      }
    }
    reader.endObject()
    return PLYPaywallRepository.PaywallCustomAttributes(
      customAttributes = customAttributes ?: throw
          Util.missingProperty("customAttributes", "custom_attributes", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PLYPaywallRepository.PaywallCustomAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("custom_attributes")
    mapOfStringAnyAdapter.toJson(writer, value_.customAttributes)
    writer.endObject()
  }
}
