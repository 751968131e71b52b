/*
 * Converts UserData to and from a JSON object, reading the two id strings directly. The device
 * value goes to a UserDevice adapter and external_integration_data to a string-to-string map
 * adapter, both obtained from the same Moshi instance. fromJson records which of the four keys it
 * saw in mask0, then uses the plain constructor when all were present, or a cached reflective
 * constructor that fills in defaults otherwise. toJson writes the four properties back under the
 * same keys in a fixed order.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [UserData].
 *
 */
public class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
  /**
   * The key external_integration_data feeds the externalIntegrations property, while the other
   * keys are snake_case forms of their property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_id", "anonymous_id", "device",
      "external_integration_data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vendorId")

  /**
   * Because it comes from moshi, the nested device object is parsed by whatever adapter that
   * instance holds for UserDevice.
   */
  private val nullableUserDeviceAdapter: JsonAdapter<UserDevice?> =
      moshi.adapter(UserDevice::class.java, emptySet(), "device")

  /**
   * The parameterized type makes Moshi supply a map adapter whose keys and values are both
   * strings.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "externalIntegrations")

  @Volatile
  private var constructorRef: Constructor<UserData>? = null

  public override fun fromJson(reader: JsonReader): UserData {
    var vendorId: String? = null
    var anonymousId: String? = null
    var device: UserDevice? = null
    var externalIntegrations: Map<String, String>? = null
    // Bit n is cleared once the parameter at index n has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vendorId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          anonymousId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          device = nullableUserDeviceAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          externalIntegrations = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four keys present clears bits 0 to 3, leaving 0xfffffff0; missing only device leaves bit
    // 2 set, 0xfffffff4, so the defaults path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // Every parameter with a default value was read, so the primary constructor is enough.
      return UserData(
          vendorId = vendorId,
          anonymousId = anonymousId,
          device = device,
          externalIntegrations = externalIntegrations
      )
    }
    // Let the synthetic defaults constructor fill in the parameters that were not read.
    val localConstructor: Constructor<UserData> = this.constructorRef
        ?: UserData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            UserDevice::class.java, Map::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        vendorId,
        anonymousId,
        device,
        externalIntegrations,
        mask0,
        null
    )
  }

  /**
   * Nested values go out through the same device and map adapters used for reading, so the written
   * object has the same shape fromJson accepts.
   */
  public override fun toJson(writer: JsonWriter, value: UserData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendor_id")
    nullableStringAdapter.toJson(writer, value.vendorId)
    writer.name("anonymous_id")
    nullableStringAdapter.toJson(writer, value.anonymousId)
    writer.name("device")
    nullableUserDeviceAdapter.toJson(writer, value.device)
    writer.name("external_integration_data")
    nullableMapOfStringStringAdapter.toJson(writer, value.externalIntegrations)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      // 30 is the exact length of "GeneratedJsonAdapter(UserData)".
      append("GeneratedJsonAdapter(").append("UserData").append(')') }
}
