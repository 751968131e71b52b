/*
 * Converts PLYUserResponse to and from a JSON object with one optional key, "user", whose value is
 * decoded by the PLYUser adapter. An absent key leads to a reflective constructor call that
 * applies the property's default. A present key, even with a null value, is passed straight to the
 * plain constructor.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PLYUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PLYUserResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val nullablePLYUserAdapter: JsonAdapter<PLYUser?> = moshi.adapter(PLYUser::class.java,
        emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<PLYUserResponse>? = null

    override fun fromJson(reader: JsonReader): PLYUserResponse {
        // Only bit 0 matters here. It is cleared when "user" appears, and all other bits stay set.
        var mask = -1
        reader.beginObject()
        var user: PLYUser? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = nullablePLYUserAdapter.fromJson(reader)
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
        // A mask of 0xfffffffe means "user" was read, possibly as null, so the plain constructor
        // gets exactly that value. An empty object {} leaves the mask at -1 and takes the else
        // branch.
        if (mask == 0xfffffffe.toInt()) {
            return PLYUserResponse(
                user = user
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor and bind arguments with the
            // mask to apply defaults for absent fields.
            // Find the synthetic constructor once and store it in a local for quick reuse.
            val constructorRef = this.constructorRef ?: PLYUserResponse::class.java.getDeclaredConstructor(
                PLYUser::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // With the mask still -1, bit 0 is set, so the constructor ignores the passed null
            // user and uses its default.
            return constructorRef.newInstance(user, // user
                mask, // mask0
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PLYUserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullablePLYUserAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PLYUserResponse").append(')')
    }
}
