/*
 * Converts PLYUserTransferResponse to and from a JSON object with one optional Boolean key,
 * "transferred". fromJson follows the same mask scheme as the other single-field adapters here: a
 * seen key goes to the plain constructor, and an absent one goes to a cached reflective
 * constructor that applies the default.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PLYUserTransferResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PLYUserTransferResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transferred")

    /**
     * The boxed Boolean type allows "transferred" to be null, both when read and when written
     * back.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "transferred")

    @Volatile
    private var constructorRef: Constructor<PLYUserTransferResponse>? = null

    override fun fromJson(reader: JsonReader): PLYUserTransferResponse {
        var mask = -1
        reader.beginObject()
        var transferred: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    transferred = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 0 records that the key appeared, so an explicit null is kept as
                    // null rather than replaced by a default.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffe means the key was present. Any other value can only be -1 here,
        // meaning it was absent.
        if (mask == 0xfffffffe.toInt()) {
            return PLYUserTransferResponse(
                transferred = transferred
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor and bind arguments with the
            // mask to apply defaults for absent fields.
            // Find the synthetic constructor once and store it in a local for quick reuse.
            val constructorRef = this.constructorRef ?: PLYUserTransferResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The argument order is the Boolean, then the mask, then null for the marker
            // parameter, matching the types given to getDeclaredConstructor.
            return constructorRef.newInstance(transferred, // transferred
                mask, // mask0
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PLYUserTransferResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transferred")
        nullableBooleanAdapter.toJson(writer, value.transferred)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PLYUserTransferResponse").append(')')
    }
}
