/*
 * Reads and writes a HighlightRange as an object with two required integer keys, start and end,
 * which share one Int adapter.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HighlightRangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HighlightRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of( "start",
            "end")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "start")

    override fun fromJson(reader: JsonReader): HighlightRange {
        var start: Int? = null
        var end: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = intAdapter.fromJson(reader)
                    // An explicit null is rejected here, while a missing key is only detected
                    // after the whole object is read.
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }
                1 -> {
                    end = intAdapter.fromJson(reader)
                    if (end == null) {
                        throw Util.unexpectedNull("end", "end", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys can arrive in either order, so absence is checked only now; for example, {"start":
        // 3} throws a missing-property error for end after endObject.
        return HighlightRange(
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HighlightRange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start")
        intAdapter.toJson(writer, value_.start)
        writer.name("end")
        intAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    /**
     * 36 is the label's exact length: 21 for GeneratedJsonAdapter(, 14 for HighlightRange and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
                append("GeneratedJsonAdapter(").append("HighlightRange").append(')')
            }
}
