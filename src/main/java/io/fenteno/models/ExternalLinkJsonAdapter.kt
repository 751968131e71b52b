/*
 * Converts ExternalLink to and from a JSON object with the keys url and title. url is nullable and
 * has a default, tracked by bit 0 of a mask, while title is required and rejects JSON null. When
 * url appears, fromJson uses the primary constructor. Otherwise it uses a cached synthetic
 * constructor that receives the mask and supplies url's default. toJson writes url, then title.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ExternalLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExternalLink>() {
  /**
   * Filled on the first fromJson call that lacks url and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<ExternalLink>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("url", "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ExternalLink").append(')')
    }

  override fun fromJson(reader: JsonReader): ExternalLink {
    var url: String? = null
    var title: String? = null
    // Each cleared bit marks a property with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        // A null from the string adapter means the input held JSON null, which title does not
        // allow.
        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with only bit 0 cleared, meaning url was read. title has no bit because it has no
    // default.
    if (mask0 == -2) {
      // Every defaulted property was present, so the primary constructor is enough
      return ExternalLink(
          url = url,
          title = title ?: throw missingProperty("title", "title", reader)
      )
    }
    // Use the synthetic constructor so that missing properties get their defaults
    val localConstructor: Constructor<ExternalLink> = this.constructorRef
        ?: ExternalLink::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: {"title":"Help"} leaves mask0 at -1, so the constructor uses url's default and
    // takes title as given.
    return localConstructor.newInstance(
        url,
        title ?: throw missingProperty("title", "title", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExternalLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
