package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class PLYConditionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYConditions>() {
  @Volatile
  private var constructorRef: Constructor<PLYConditions>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("terms")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "terms")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PLYConditions").append(')')
    }

  override fun fromJson(reader: JsonReader): PLYConditions {
    var terms: String? = null
    // Each cleared bit marks a property with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          terms = nullableStringAdapter.fromJson(reader)
          // Clearing the bit for a JSON null keeps that null instead of the default.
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
    // Only bit 0 is tracked: -1 with 1 cleared is -2, meaning terms appeared, even if null.
    if (mask0 == -2) {
      // Every defaulted property was present, so the primary constructor is enough
      return PLYConditions(
          terms = terms
      )
    }
    // Use the synthetic constructor so that missing properties get their defaults
    val localConstructor: Constructor<PLYConditions> = this.constructorRef
        ?: PLYConditions::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // A still-set bit 0 means terms was absent, so the default is used. The final null fills the
    // marker parameter.
    return localConstructor.newInstance(
        terms,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PLYConditions?) {
    // Null input is rejected; callers needing null must wrap with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("terms")
    nullableStringAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
