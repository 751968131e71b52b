package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class AmazonPeriodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AmazonPeriod>() {
  /**
   * The reflective constructor is cached after the first miss; Volatile publishes it to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<AmazonPeriod>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("period")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "period")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AmazonPeriod").append(')')
    }

  override fun fromJson(reader: JsonReader): AmazonPeriod {
    var period: String? = null
    // Each cleared bit marks a property with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Clearing the bit even for a JSON null keeps an explicit null instead of the default.
          period = nullableStringAdapter.fromJson(reader)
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
    // Only bit 0 is tracked: -1 with 1 cleared is -2, meaning period appeared, possibly as null.
    if (mask0 == -2) {
      // Every defaulted property was present, so the primary constructor is enough
      return AmazonPeriod(
          period = period
      )
    }
    // Use the synthetic constructor so that missing properties get their defaults
    val localConstructor: Constructor<AmazonPeriod> = this.constructorRef
        ?: AmazonPeriod::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // A still-set bit 0 means period was absent, so its default applies. The last argument fills
    // the marker slot.
    return localConstructor.newInstance(
        period,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AmazonPeriod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("period")
    nullableStringAdapter.toJson(writer, value_.period)
    writer.endObject()
  }
}
