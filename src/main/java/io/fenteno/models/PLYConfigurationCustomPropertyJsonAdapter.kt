/*
 * Converts PLYConfigurationCustomProperty to and from a JSON object with the names "key" and
 * "data_type", handing each value to a nullable adapter taken from the Moshi instance. Reading
 * records which names appeared in a bit mask and then picks either the plain constructor or a
 * cached reflective default-argument constructor; writing emits both names in a fixed order.
 */
package io.fenteno.models

import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import pj.Util

public class PLYConfigurationCustomPropertyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PLYConfigurationCustomProperty>() {
  /**
   * The position of each name here is the index selectName returns, and it fixes both the fromJson
   * branch and the mask bit for that field, so reordering names means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "data_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "key")

  private val nullablePLYCustomPropertyDataTypeAdapter:
      JsonAdapter<PLYCustomPropertyDataType?> = moshi.adapter<PLYCustomPropertyDataType?>(PLYCustomPropertyDataType::class.java,
      emptySet(), "dataType")

  /**
   * Looked up on first need and then reused; concurrent first calls may each look it up and store
   * an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PLYConfigurationCustomProperty>? = null

  public override fun fromJson(reader: JsonReader): PLYConfigurationCustomProperty {
    var key: String? = null
    var dataType: PLYCustomPropertyDataType? = null
    // All bits start set and reading a name clears its bit even when the value is JSON null, so an
    // explicit null gives null while an absent name keeps the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          dataType = nullablePLYCustomPropertyDataTypeAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is the inverse of 3, meaning both bits were cleared. For example, if only "key" is
    // present the mask is -1 and ~1 = -2, so the else branch runs with bit 2 still set for
    // dataType.
    return if (mask0 == -4) {
      PLYConfigurationCustomProperty(
        key = key,
        dataType = dataType
      )
    } else {
      // Some fields were absent: use the synthetic constructor that applies their defaults.
      val localConstructor = this.constructorRef ?:
          PLYConfigurationCustomProperty::class.java.getDeclaredConstructor(String::class.java,
          PLYCustomPropertyDataType::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also
          {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        key,
        dataType,
        mask0,
        null
      )

    }
  }

  public override fun toJson(writer: JsonWriter, value_: PLYConfigurationCustomProperty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("data_type")
    nullablePLYCustomPropertyDataTypeAdapter.toJson(writer, value_.dataType)
    writer.endObject()
  }

  /**
   * 52 is the exact output length: 21 for the prefix, 30 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PLYConfigurationCustomProperty").append(')') }
}
