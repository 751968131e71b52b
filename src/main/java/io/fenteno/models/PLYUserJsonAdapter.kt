/*
 * Converts PLYUser to and from a JSON object with keys id, token, uuid and devices. id is required
 * and non-null, while the other three are optional and tracked in a bit mask. When any optional
 * key is absent, fromJson builds the object through a cached reflective constructor so those
 * properties get their defaults. toJson always writes all four keys.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PLYUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PLYUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "uuid",
        "devices")

    /**
     * This adapter is non-null, so it is used only for the required id. The optional string keys
     * go through the separate nullable adapter below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * The parameterized List<PLYDevice> type makes Moshi decode each array element as a PLYDevice
     * instead of a raw map.
     */
    private val nullableListOfPLYDeviceAdapter: JsonAdapter<List<PLYDevice>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PLYDevice::class.java),
        emptySet(), "devices")

    @Volatile
    private var constructorRef: Constructor<PLYUser>? = null

    override fun fromJson(reader: JsonReader): PLYUser {
        var mask = -1
        reader.beginObject()
        var id: String? = null
        var token: String? = null
        var uuid: String? = null
        var devices: List<PLYDevice>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id clears no mask bit. A JSON null fails here with unexpectedNull, and an
                    // absent id fails later with missingProperty in either branch, so id never
                    // falls back to a default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    devices = nullableListOfPLYDeviceAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffff1 has bits 1 to 3 cleared and bit 0 set. Only the presence of token,
        // uuid and devices therefore decides the branch. For example, a missing "devices" leaves
        // the mask at 0xfffffff9, which goes the reflective way.
        if (mask == 0xfffffff1.toInt()) {
            return PLYUser(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                token = token, 
                uuid = uuid, 
                devices = devices
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor and bind arguments with the
            // mask to apply defaults for absent fields.
            // Find the synthetic constructor once and store it in a local for quick reuse.
            val constructorRef = this.constructorRef ?: PLYUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask passed here still has a set bit for each absent optional key, and the
            // constructor fills those positions with defaults. The trailing null fills the marker
            // parameter.
            return constructorRef.newInstance(id ?: throw Util.missingProperty("id", "id", reader), // id
                token, // token
                uuid, // uuid
                devices, // devices
                mask, // mask0
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PLYUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("devices")
        nullableListOfPLYDeviceAdapter.toJson(writer, value.devices)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("PLYUser").append(')')
    }
}
