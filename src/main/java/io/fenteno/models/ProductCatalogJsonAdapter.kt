/*
 * Converts ProductCatalog to and from a JSON object with the keys product_id and raw_price, both
 * read and written through one nullable string adapter. fromJson clears bit 0 or 1 of mask0 for
 * each key it sees. It then builds the result directly, or through a cached reflective constructor
 * that supplies defaults for absent keys.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ProductCatalog].
 *
 */
public class ProductCatalogJsonAdapter(moshi: Moshi) : JsonAdapter<ProductCatalog>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "raw_price")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  @Volatile
  private var constructorRef: Constructor<ProductCatalog>? = null

  public override fun fromJson(reader: JsonReader): ProductCatalog {
    var productId: String? = null
    var rawPrice: String? = null
    // Bit n is cleared once the parameter at index n has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is a JSON null, so an explicit null replaces
          // the default.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          rawPrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1, leaving 0xfffffffc; an object with only product_id
    // leaves bit 1 set, 0xfffffffe, and takes the defaults path.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every parameter with a default value was read, so the primary constructor is enough.
      return ProductCatalog(
          productId = productId,
          rawPrice = rawPrice
      )
    }
    // Let the synthetic defaults constructor fill in the parameters that were not read.
    val localConstructor: Constructor<ProductCatalog> = this.constructorRef
        ?: ProductCatalog::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The bits still set in mask0 tell this constructor which of the two parameters use their
    // defaults; the final null fills the marker slot.
    return localConstructor.newInstance(
        productId,
        rawPrice,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductCatalog?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("raw_price")
    nullableStringAdapter.toJson(writer, value.rawPrice)
    writer.endObject()
  }

  /**
   * 36 is the exact length of "GeneratedJsonAdapter(ProductCatalog)".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductCatalog").append(')') }
}
