/*
 * Converts an EventApi to and from a JSON object with the keys id, name and properties. It uses a
 * Moshi String adapter for the first two keys and a nullable PLYEventProperties adapter for the
 * third. Reading collects the three fields and records in a bit mask whether properties appeared.
 * It then picks either the plain constructor or a cached reflective constructor that fills in
 * defaults. Writing emits the three keys in that fixed order.
 */
package io.fenteno.network

import io.fenteno.models.PLYEventProperties
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import pj.Util
import java.lang.reflect.Constructor

public class EventApiJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventApi>() {
  /**
   * The order of names here fixes the indexes that selectName returns in fromJson: 0 is id, 1 is
   * name and 2 is properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "properties")

  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "id")

  private val nullablePLYEventPropertiesAdapter: JsonAdapter<PLYEventProperties?> =
      moshi.adapter(PLYEventProperties::class.java, emptySet(), "properties")

  /**
   * Reflective constructor looked up on the first read that lacks properties and reused
   * afterwards; concurrent first reads may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<EventApi>? = null

  override fun toString(): kotlin.String = buildString(30) {
      append("GeneratedJsonAdapter(").append("EventApi").append(')') }

  public override fun fromJson(reader: JsonReader): EventApi {
    var id: String? = null
    var name: String? = null
    var properties: PLYEventProperties? = null
    // All bits start set; bit 2 (value 4) stands for properties and is cleared only when that key
    // is read, even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        2 -> {
          properties = nullablePLYEventPropertiesAdapter.fromJson(reader)
          // Clear the bit of "properties" so its default value is not applied
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        else -> -1
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be used
    if (mask0 == 0xfffffffb.toInt()) {
      return EventApi(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        properties = properties,
      )
    }
    // Synthetic constructor applies default values for the bits still set in the mask
    val localConstructor: Constructor<EventApi> = this.constructorRef ?:
        EventApi::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        PLYEventProperties::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Example: {"id":"a","name":"b"} leaves the mask at -1, so bit 2 is still set, and this call
    // passes properties as null with that mask so EventApi supplies its own default.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      name ?: throw Util.missingProperty("name", "name", reader),
      properties,
      mask0,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EventApi?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("properties")
    nullablePLYEventPropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
