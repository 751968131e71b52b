/*
 * Converts UserDevice to and from a JSON object with eight string-valued keys. Six of them may be
 * null, while os_name and type must not be. fromJson clears a bit in mask0 for each key it sees
 * and rejects a JSON null for those two. It then calls the plain constructor when every key was
 * present, or a cached reflective constructor that applies defaults for the missing ones. toJson
 * writes all eight keys back in the same order as options.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [UserDevice].
 *
 */
public class UserDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<UserDevice>() {
  /**
   * Index order here fixes the mask bit for each key, so os_name is bit 6 and type is bit 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "model", "os_version", "locale", "manufacturer",
      "name", "os_name", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Unlike nullableStringAdapter, this adapter is typed non-null and is used only for osName and
   * type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "osName")

  @Volatile
  private var constructorRef: Constructor<UserDevice>? = null

  public override fun fromJson(reader: JsonReader): UserDevice {
    var id: String? = null
    var model: String? = null
    var osVersion: String? = null
    var locale: String? = null
    var manufacturer: String? = null
    var name: String? = null
    var osName: String? = null
    var type: String? = null
    // Bit n is cleared once the parameter at index n has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          osVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          locale = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          manufacturer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          osName = stringAdapter.fromJson(reader)
          // A present key with a JSON null is an error here, but an absent key is allowed, because
          // the parameter's bit then stays set and its default is used.
          if (osName == null) {
            throw Util.unexpectedNull("osName", "os_name", reader)
          }
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight keys read clears bits 0 to 7, giving 0xffffff00; with type absent, bit 7 stays
    // set, giving 0xffffff80, and the defaults path runs. The casts below hold because reaching
    // this branch means both non-null keys were read and checked.
    if (mask0 == 0xffffff00.toInt()) {
      // Every parameter with a default value was read, so the primary constructor is enough.
      return UserDevice(
          id = id,
          model = model,
          osVersion = osVersion,
          locale = locale,
          manufacturer = manufacturer,
          name = name,
          osName = osName as String,
          type = type as String
      )
    }
    // Let the synthetic defaults constructor fill in the parameters that were not read.
    val localConstructor: Constructor<UserDevice> = this.constructorRef
        ?: UserDevice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // osName or type may still be null here when its key was absent; the set bit for that
    // parameter makes the constructor use its default instead.
    return localConstructor.newInstance(
        id,
        model,
        osVersion,
        locale,
        manufacturer,
        name,
        osName,
        type,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: UserDevice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value.model)
    writer.name("os_version")
    nullableStringAdapter.toJson(writer, value.osVersion)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value.locale)
    writer.name("manufacturer")
    nullableStringAdapter.toJson(writer, value.manufacturer)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("os_name")
    stringAdapter.toJson(writer, value.osName)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * 32 is the exact length of "GeneratedJsonAdapter(UserDevice)".
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserDevice").append(')') }
}
