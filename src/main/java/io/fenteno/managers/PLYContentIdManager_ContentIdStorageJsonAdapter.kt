/*
 * Converts ContentIdStorage to and from a JSON object with the keys product_id, content_id and
 * purchase_token. fromJson reads the fields in any order and skips unknown keys. It records in a
 * bit mask which defaulted properties appeared. If all of them did, it calls the primary
 * constructor; otherwise it calls a reflective synthetic constructor that fills in defaults for
 * the absent ones. content_id is required and must not be null, while the other two accept null.
 */
package io.fenteno.managers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import io.fenteno.managers.PLYContentIdManager.ContentIdStorage
import java.lang.reflect.Constructor

internal class PLYContentIdManager_ContentIdStorageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentIdStorage>() {
  /**
   * Cached lazily by fromJson. It is volatile so that a constructor found on one thread is visible
   * to others, and concurrent first calls at worst look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<ContentIdStorage>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "content_id",
      "purchase_token")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "contentId")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("PLYContentIdManager.ContentIdStorage").append(')')
    }

  override fun fromJson(reader: JsonReader): ContentIdStorage {
    var productId: String? = null
    var contentId: String? = null
    var purchaseToken: String? = null
    // Each cleared bit marks a property with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableStringAdapter.fromJson(reader)
          // Bit 0 is cleared even when the value is JSON null, so an explicit null replaces the
          // default.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> contentId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contentId",
            "content_id", reader)
        2 -> {
          purchaseToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 and 2 belong to productId and purchaseToken. Clearing both from -1 leaves binary
    // ...11111010, which is -6. contentId never clears a bit because it has no default.
    if (mask0 == -6) {
      // Every defaulted property was present, so the primary constructor is enough
      return ContentIdStorage(
          productId = productId,
          contentId = contentId ?: throw missingProperty("contentId", "content_id", reader),
          purchaseToken = purchaseToken
      )
    }
    // Use the synthetic constructor so that missing properties get their defaults
    val localConstructor: Constructor<ContentIdStorage> = this.constructorRef
        ?: ContentIdStorage::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in mask0 tell the synthetic constructor which arguments to replace with defaults.
    // For example, with only content_id present the mask stays -1 and both nullable fields take
    // their defaults. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        productId,
        contentId ?: throw missingProperty("contentId", "content_id", reader),
        purchaseToken,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentIdStorage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("content_id")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("purchase_token")
    nullableStringAdapter.toJson(writer, value_.purchaseToken)
    writer.endObject()
  }
}
