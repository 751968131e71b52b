/*
 * Converts Action objects to and from JSON objects with six snake_case keys, using Moshi. fromJson
 * reads the keys in any order and clears one bit of a mask for each key it sees. If all six keys
 * were present, it calls the Action constructor directly. Otherwise it calls Kotlin's
 * default-argument constructor through reflection, so absent keys take their declared defaults.
 * That reflective constructor is looked up once and kept in constructorRef, and toJson writes the
 * same six keys in a fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ActionType
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Action>() {

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow this order. A new key is appended here and given a branch with the next free
     * mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "plan_vendor_id", "presentation_vendor_id", "placement_vendor_id", "title", "url")

    private val nullableActionTypeAdapter: JsonAdapter<ActionType> = moshi.adapter(ActionType::class.java, setOf(), "type")

    /**
     * One String adapter serves all five string keys. The third argument only names the property
     * when Moshi reports a lookup problem.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "planVendorId")

    @Volatile
    private var constructorRef: Constructor<Action>? = null

    override fun fromJson(reader: JsonReader): Action {
        reader.beginObject()
        var type: ActionType? = null
        var planVendorId: String? = null
        var presentationVendorId: String? = null
        var placementVendorId: String? = null
        var title: String? = null
        var url: String? = null
        // Starts with every bit set, which means every parameter takes its default. An empty
        // object therefore leaves -1, and all six defaults apply. A repeated key overwrites the
        // earlier value, and its bit stays cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is read as null and still clears the bit, so it
                    // replaces the default instead of keeping it.
                    type = nullableActionTypeAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 0).inv())
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    planVendorId = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 1).inv())
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    presentationVendorId = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 2).inv())
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    placementVendorId = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 3).inv())
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 4).inv())
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 5).inv())
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, so all six keys were present and the
        // plain constructor is enough.
        if (mask == 0xffffffc0.toInt()) {
            return Action(type, planVendorId, presentationVendorId, placementVendorId, title, url)
        } else {
            // The volatile field is read once into a local, so the null check and the later use
            // see the same value.
            val localConstructor = constructorRef
            val constructor = localConstructor
                ?: Action::class.java.getDeclaredConstructor(
                    ActionType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // A set bit in mask makes Kotlin's default-argument constructor use that parameter's
            // default. For example, if only "type" and "url" were read, mask is 0xffffffde and
            // bits 1 to 4 take their defaults.
            return constructor.newInstance(
                type,
                planVendorId,
                presentationVendorId,
                placementVendorId,
                title,
                url,
                mask,
                null
            )
        }
    }

    /**
     * Keys are written in the same order for every value. Whether null-valued keys show up in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableActionTypeAdapter.toJson(writer, value_.type)

        writer.name("plan_vendor_id")
        nullableStringAdapter.toJson(writer, value_.planVendorId)

        writer.name("presentation_vendor_id")
        nullableStringAdapter.toJson(writer, value_.presentationVendorId)

        writer.name("placement_vendor_id")
        nullableStringAdapter.toJson(writer, value_.placementVendorId)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Action")
        append(')')
    }
}
