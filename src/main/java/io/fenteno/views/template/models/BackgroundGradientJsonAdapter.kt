/*
 * Converts BackgroundGradient to and from a JSON object holding a list of color strings and a
 * float angle. fromJson records which of the two keys appeared in a two-bit mask. When both
 * appeared it builds the object directly; otherwise it uses the cached Kotlin default-argument
 * constructor, so absent keys get their declared defaults. toJson always writes both keys.
 */
package io.fenteno.views.template.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BackgroundGradientJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BackgroundGradient>() {

    private val options: JsonReader.Options = JsonReader.Options.of("colors", "angle")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "colors")

    /**
     * javaObjectType asks for the boxed Float adapter, so a JSON null reads as null instead of
     * failing as a primitive float would.
     */
    private val nullableFloatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaObjectType, emptySet(), "angle")

    @Volatile
    private var constructorRef: Constructor<BackgroundGradient>? = null

    override fun fromJson(reader: JsonReader): BackgroundGradient {
        var colors: List<String>? = null
        var angle: Float? = null
        // This equals -1, with all bits set. For example, if only "colors" is read the mask
        // becomes 0xfffffffe, which is not 0xfffffffc, so angle takes its default on the
        // reflective path.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    colors = nullableListOfStringAdapter.fromJson(reader)
                    // $mask = $mask and ((1 shl 0).inv())
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    // $mask = $mask and ((1 shl 1).inv())
                    angle = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with the low two bits cleared, meaning both keys were read.
        if (mask == 0xfffffffc.toInt()) {
            return BackgroundGradient(colors, angle)
        } else {
            val localConstructor = constructorRef
            // The parameter list must match the default-argument constructor exactly: the two
            // properties, then the int mask, then the marker class. If it does not match,
            // getDeclaredConstructor throws NoSuchMethodException.
            val constructor =
                localConstructor ?: BackgroundGradient::class.java.getDeclaredConstructor(
                    List::class.java,
                    java.lang.Float::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The trailing null fills the marker parameter.
            return constructor.newInstance(colors, angle, mask, null)
        }
    }

    /**
     * A null gradient throws, so callers writing nullable values need nullSafe(). Null fields
     * follow the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, gradient: BackgroundGradient?) {
        if (gradient == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        nullableListOfStringAdapter.toJson(writer, gradient.colors)

        writer.name("angle")
        nullableFloatAdapter.toJson(writer, gradient.angle)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("BackgroundGradient")
            append(')')
        }
    }
}
