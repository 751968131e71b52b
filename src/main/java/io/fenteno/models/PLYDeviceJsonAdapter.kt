/*
 * Converts PLYDevice to and from a JSON object with a required "id" string and an optional "name".
 * A missing id throws from either construction path, and a JSON null id throws as soon as it is
 * read. Only name takes part in the mask, so the default-argument constructor is used only when
 * "name" is absent.
 */
package io.fenteno.models

import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import pj.Util

public class PLYDeviceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PLYDevice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<PLYDevice>? = null

  public override fun fromJson(reader: JsonReader): PLYDevice {
    var id: String? = null
    var name: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // No mask bit is cleared for id, because it has no default; its presence is checked
          // through the null test at construction instead.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is the inverse of 2, meaning "name" was read. For example, {"id":"x"} leaves the mask at
    // -1, which takes the else branch so name gets its default.
    return if (mask0 == -3) {
      PLYDevice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name
      )
    } else {
      // Some fields were absent: use the synthetic constructor that applies their defaults.
      val localConstructor = this.constructorRef ?:
          PLYDevice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name,
        mask0,
        null
      )

    }
  }

  public override fun toJson(writer: JsonWriter, value_: PLYDevice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * 31 is 21 for the prefix plus 9 for the class name plus 1.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PLYDevice").append(')') }
}
