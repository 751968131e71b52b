/*
 * Converts PLYUserDataRegistration to and from a JSON object whose only required key, "user",
 * holds a UserData. Unlike the other adapters here, it rejects a missing or null user and needs no
 * mask or reflective constructor.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PLYUserDataRegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PLYUserDataRegistration>() {

    private val options: JsonReader.Options = JsonReader.Options.of("user")
    private val userDataAdapter: JsonAdapter<UserData> =
        moshi.adapter(UserData::class.java, emptySet(), "userData")

    override fun fromJson(reader: JsonReader): PLYUserDataRegistration {
        var userData: UserData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "user" fails immediately with unexpectedNull. If the
                // key repeats, the last value wins.
                0 -> userData = userDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userData", "user", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end with userData still null means "user" never appeared, which is reported
        // as a missing property instead of building an object.
        return PLYUserDataRegistration(
            userData = userData ?: throw Util.missingProperty("userData", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PLYUserDataRegistration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userDataAdapter.toJson(writer, value.userData)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PLYUserDataRegistration").append(')')
    }
}
