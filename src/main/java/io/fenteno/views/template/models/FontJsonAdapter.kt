/*
 * Converts Font to and from a JSON object with size, weight and name keys. fromJson clears one bit
 * of mask0 for each key it reads. If all three keys appeared it builds the Font directly;
 * otherwise it uses the Kotlin default-argument constructor, which is looked up once and cached.
 * toJson writes the three keys in a fixed order.
 */
package io.fenteno.views.template.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FontJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Font>() {

    private val options: JsonReader.Options = JsonReader.Options.of("size", "weight", "name")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, setOf(), "size")

    /**
     * This adapter is shared by both string keys, weight and name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "weight")

    @Volatile
    private var constructorRef: Constructor<Font>? = null

    override fun fromJson(reader: JsonReader): Font {
        var size: Float? = null
        var weight: String? = null
        var name: String? = null
        // Starts at -1, so every parameter defaults. An empty object keeps -1 and builds a Font
        // entirely from defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    size = nullableFloatAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 0).inv())
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    weight = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 1).inv())
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 2).inv())
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared. For example, reading size and name but not
        // weight gives 0xfffffffa, so weight takes its default on the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            return Font(size, weight, name)
        } else {
            // The size parameter is passed as the boxed Float type because it is nullable. The int
            // mask and the marker class follow the three properties, and the lookup is stored in
            // constructorRef for later calls.
            val localConstructor: Constructor<Font> = constructorRef ?: Font::class.java.getDeclaredConstructor(Float::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and the set bits in mask0 choose which
            // parameters take their defaults.
            val localInstance = localConstructor.newInstance(
                size, weight, name, mask0,
                null
            )
            return localInstance
        }
    }

    /**
     * A null font throws, so callers need nullSafe() for nullable values. Whether null fields are
     * written depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, font: Font?) {
        if (font == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        nullableFloatAdapter.toJson(writer, font.size)

        writer.name("weight")
        nullableStringAdapter.toJson(writer, font.weight)

        writer.name("name")
        nullableStringAdapter.toJson(writer, font.name)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(")
            append("Font")
            append(')')
        }
    }
}
