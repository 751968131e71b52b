/*
 * Converts the wrapper object that holds one optional nested receipt. The nested receipt is
 * delegated to the Moshi adapter for PLYReceipt, so its own field rules apply inside. fromJson
 * calls the primary constructor when the receipt key is present and otherwise calls the reflective
 * defaults constructor.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PLYReceiptResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYReceiptResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("receipt")

  private val nullablePLYReceiptAdapter: JsonAdapter<PLYReceipt?> =
      moshi.adapter(PLYReceipt::class.java, emptySet(), "receipt")

  @Volatile
  private var constructorRef: Constructor<PLYReceiptResponse>? = null

  /**
   * The capacity 40 is 21 characters for "GeneratedJsonAdapter(", 18 for "PLYReceiptResponse" and
   * 1 for ')'.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PLYReceiptResponse").append(')') }

  override fun fromJson(reader: JsonReader): PLYReceiptResponse {
    var receipt: PLYReceipt? = null
    // Bit 0 stands for receipt. It is cleared when the key is read, even with a JSON null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          receipt = nullablePLYReceiptAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} leaves the mask at -1, which is not 0xfffffffe, so the reflective path
    // runs and receipt takes its declared default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PLYReceiptResponse(
          receipt = receipt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PLYReceiptResponse> = this.constructorRef ?:
          PLYReceiptResponse::class.java.getDeclaredConstructor(PLYReceipt::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor to apply the default for receipt whenever bit 0
      // is still set.
      return localConstructor.newInstance(
          receipt,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * The receipt key is always written, and a null receipt is kept or dropped according to the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PLYReceiptResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receipt")
    nullablePLYReceiptAdapter.toJson(writer, value_.receipt)
    writer.endObject()
  }
}
