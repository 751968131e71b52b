/*
 * Converts ImageSize values to and from JSON objects with the keys url, width and height. Reading
 * collects the three values and notes in a bit mask which keys appeared. It then calls the
 * constructor directly when all three did, or a cached reflective defaults constructor otherwise.
 * Writing emits the three keys in that order.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageSizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Shared by width and height; boxed so a JSON null yields null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    @Volatile
    @Suppress("RestrictedApi")
    private var constructorRef: Constructor<ImageSize>? = null

    override fun fromJson(reader: JsonReader): ImageSize {
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        // Bits 0, 1 and 2 map to url, width and height; a repeated key overwrites its earlier
        // value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // All constructor parameters present: call it directly, else use the defaults constructor with the mask
        if (mask0 == 0xfffffff8.toInt()) {
            return ImageSize(
                url = url,
                width = width,
                height = height
            )
        } else {
            // For example, {"url":"a","width":10} clears bits 0 and 1, giving 0xfffffffc; bit 2
            // stays set, so height takes its declared default rather than null. Both Int
            // parameters are boxed to match the nullable constructor arguments.
            val localConstructor: Constructor<ImageSize> = constructorRef ?:
                ImageSize::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // mask0 tells the constructor which arguments to replace with defaults; the final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                url,
                width,
                height,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageSize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImageSize)"
}
