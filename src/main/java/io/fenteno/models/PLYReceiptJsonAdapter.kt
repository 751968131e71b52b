/*
 * Converts a receipt-validation record between JSON and PLYReceipt. The required id goes through a
 * non-null string adapter, while validation_status and error_message are optional and have
 * defaults. fromJson tracks the supplied optional keys in a bitmask and chooses between the
 * primary constructor and the reflective defaults constructor. toJson writes all three keys.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.fenteno.ext.PLYReceiptStatus
import java.lang.reflect.Constructor

class PLYReceiptJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYReceipt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "validation_status",
      "error_message")

  /**
   * The non-null adapter makes a JSON null id fail with unexpectedNull instead of producing a
   * receipt without an id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullablePLYReceiptStatusAdapter: JsonAdapter<PLYReceiptStatus?> =
      moshi.adapter(PLYReceiptStatus::class.java, emptySet(), "validationStatus")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  @Volatile
  private var constructorRef: Constructor<PLYReceipt>? = null

  /**
   * The capacity 32 is 21 characters for "GeneratedJsonAdapter(", 10 for "PLYReceipt" and 1 for
   * ')'.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PLYReceipt").append(')') }

  override fun fromJson(reader: JsonReader): PLYReceipt {
    var id: String? = null
    var validationStatus: PLYReceiptStatus? = null
    var errorMessage: String? = null
    // Bit 1 stands for validationStatus and bit 2 for errorMessage. Bit 0 belongs to id, which has
    // no default, so it stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> {
          validationStatus = nullablePLYReceiptStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are cleared. If error_message is absent, the mask ends at
    // 0xfffffffd, and the reflective path supplies the default for errorMessage.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PLYReceipt(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          validationStatus = validationStatus,
          errorMessage = errorMessage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PLYReceipt> = this.constructorRef ?:
          PLYReceipt::class.java.getDeclaredConstructor(String::class.java,
          PLYReceiptStatus::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing id throws missingProperty here, before the constructor runs, just as it does on
      // the direct path.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          validationStatus,
          errorMessage,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Throws on a null receipt, so callers must use nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: PLYReceipt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("validation_status")
    nullablePLYReceiptStatusAdapter.toJson(writer, value_.validationStatus)
    writer.name("error_message")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.endObject()
  }
}
