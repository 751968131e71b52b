/*
 * Reads and writes PLYPresentationResponse, an object with one optional "presentation" key that is
 * decoded by the PLYPresentation adapter Moshi resolves. fromJson clears bit 0 of a mask when the
 * key is seen. If it was seen, the primary constructor runs; otherwise a cached reflective
 * constructor receives the mask so the property takes its default.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PLYPresentationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PLYPresentationResponse>() {

    @Volatile
    private var constructorRef: Constructor<PLYPresentationResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "presentation"
    )

    private val nullablePLYPresentationAdapter = moshi.adapter<PLYPresentation?>(
        PLYPresentation::class.java,
        emptySet(),
        "presentation",
    )

    override fun fromJson(reader: JsonReader): PLYPresentationResponse? {
        reader.beginObject()

        var presentation: PLYPresentation? = null
        // Each optional property that is read clears its bit
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    presentation = nullablePLYPresentationAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe even when the value is JSON null, so
                    // an explicit null is kept rather than replaced by the default.
                    mask = mask and 0xfffffffe.toInt() }
            }
        }
        reader.endObject()

        // The two values are equal only when "presentation" was read; an empty object {} leaves
        // the mask at -1.
        return if (mask == 0xfffffffe.toInt()) {
            PLYPresentationResponse(
                presentation = presentation,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: PLYPresentationResponse::class.java.getDeclaredConstructor(
                PLYPresentation::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The arguments are the value, the mask (always -1 on this branch) and a null marker,
            // matching the types requested from getDeclaredConstructor.
            constructor.newInstance(presentation, mask, null)
        }
    }


    override fun toJson(writer: JsonWriter, value_: PLYPresentationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("presentation")
        nullablePLYPresentationAdapter.toJson(writer, value_.presentation)
        writer.endObject()
    }

    /**
     * 45 is 21 prefix characters plus 23 for the class name plus one parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PLYPresentationResponse").append(')')
    }
}
