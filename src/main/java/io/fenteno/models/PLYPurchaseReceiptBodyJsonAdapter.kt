/*
 * Reads and writes PLYPurchaseReceiptBody, a wrapper with one optional "receipt" key handled by
 * the PLYPurchaseReceipt adapter Moshi resolves. fromJson clears bit 0 of a mask when the key
 * appears. It uses the primary constructor when the key was seen and a cached reflective
 * constructor that takes the mask otherwise. toJson always writes the "receipt" name followed by
 * its value.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PLYPurchaseReceiptBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PLYPurchaseReceiptBody>() {

    @Volatile
    private var constructorRef: Constructor<PLYPurchaseReceiptBody>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "receipt"
    )

    private val nullablePLYPurchaseReceiptAdapter = moshi.adapter<PLYPurchaseReceipt?>(
        PLYPurchaseReceipt::class.java,
        emptySet(),
        "receipt",
    )

    override fun fromJson(reader: JsonReader): PLYPurchaseReceiptBody? {
        reader.beginObject()

        var receipt: PLYPurchaseReceipt? = null
        // Each optional property that is read clears its bit
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    receipt = nullablePLYPurchaseReceiptAdapter.fromJson(reader)
                    // Any appearance of the key, null included, clears bit 0, so {"receipt":null}
                    // gives mask 0xfffffffe and a null receipt rather than the default.
                    mask = mask and 0xfffffffe.toInt() }
            }
        }
        reader.endObject()

        // The only other possible mask is -1, from an object without "receipt", and that case
        // takes the reflective path.
        return if (mask == 0xfffffffe.toInt()) {
            PLYPurchaseReceiptBody(
                receipt = receipt,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: PLYPurchaseReceiptBody::class.java.getDeclaredConstructor(
                PLYPurchaseReceipt::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The three arguments line up with the parameter types requested from
            // getDeclaredConstructor: the value, the mask (always -1 here) and a null marker.
            constructor.newInstance(receipt, mask, null)
        }
    }


    /**
     * A null value throws; every non-null value is written as an object holding exactly the
     * "receipt" key.
     */
    override fun toJson(writer: JsonWriter, value_: PLYPurchaseReceiptBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("receipt")
        nullablePLYPurchaseReceiptAdapter.toJson(writer, value_.receipt)
        writer.endObject()
    }

    /**
     * 44 is 21 prefix characters plus 22 for the class name plus one parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PLYPurchaseReceiptBody").append(')')
    }
}
