/*
 * Converts PLYProduct to and from JSON. "id" and "vendor_id" are required strings, while name,
 * icon, plans and the object under "android" may be absent. fromJson clears mask bits 2 to 5 as
 * those optional keys are read and leaves bits 0 and 1 set, since the two required properties have
 * no default. A full set of optional keys leads to the primary constructor; otherwise the cached
 * reflective constructor receives the mask so missing properties get their defaults. toJson writes
 * the six keys back in options order.
 */
package io.fenteno.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PLYProductJsonAdapter(moshi: Moshi) : JsonAdapter<PLYProduct>() {

    @Volatile
    private var constructorRef: Constructor<PLYProduct>? = null

    /**
     * The position of a key in this list is its branch number in fromJson and also the mask bit
     * cleared for it, so reordering the list breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "vendor_id",
        "name",
        "icon",
        "plans",
        "android"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name",
    )

    private val nullablePLYImageAdapter = moshi.adapter<PLYImage?>(
        PLYImage::class.java,
        emptySet(),
        "icon",
    )

    private val listOfPLYPlanAdapter = moshi.adapter<List<PLYPlan>>(
        Types.newParameterizedType(List::class.java, PLYPlan::class.java),
        emptySet(),
        "plans",
    )

    /**
     * Bound to the JSON key "android" even though the property is named conditions.
     */
    private val nullablePLYConditionsAdapter = moshi.adapter<PLYConditions?>(
        PLYConditions::class.java,
        emptySet(),
        "conditions",
    )

    override fun fromJson(reader: JsonReader): PLYProduct? {
        reader.beginObject()

        var id: String? = null
        var vendorId: String? = null
        var name: String? = null
        var icon: PLYImage? = null
        var plans: List<PLYPlan>? = null
        var conditions: PLYConditions? = null
        // Each property with a default that is read clears its bit
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // Unlike in PLYPresentation, vendor_id is required here: a JSON null throws
                    // unexpectedNull, and an absent key throws missingProperty later.
                    vendorId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vendorId", "vendor_id", reader)
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // name and icon accept JSON null, which still clears their bits, so the stored
                    // null replaces any default.
                    mask = mask and 0xfffffffb.toInt() }
                3 -> {
                    icon = nullablePLYImageAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt() }
                4 -> {
                    // plans may be missing but not null: a JSON null throws, while an absent key
                    // leaves bit 4 set so the default list is used.
                    plans = listOfPLYPlanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plans", "plans", reader)
                    mask = mask and 0xffffffef.toInt() }
                5 -> {
                    conditions = nullablePLYConditionsAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt() }
            }
        }
        reader.endObject()

        // 0xffffffc3 keeps bits 0, 1 and 6 to 31 set and clears bits 2 to 5. Example: without
        // "icon", bit 3 stays set, the mask is 0xffffffcb and reflection is used.
        return if (mask == 0xffffffc3.toInt()) {
            PLYProduct(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                vendorId = vendorId ?: throw Util.missingProperty("vendorId", "vendor_id", reader),
                name = name,
                icon = icon,
                plans = plans ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<io.fenteno.models.PLYPlan>"),
                conditions = conditions,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: PLYProduct::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, PLYImage::class.java,
                List::class.java, PLYConditions::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Six property slots, then the mask and the null marker, in the order of the
            // getDeclaredConstructor parameter types.
            val arguments = arrayOfNulls<Any?>(8)
            arguments[0] = id ?: throw Util.missingProperty("id", "id", reader)
            // Both required checks run before reflection, so a missing id or vendor_id fails
            // without invoking the constructor.
            arguments[1] = vendorId ?: throw Util.missingProperty("vendorId", "vendor_id", reader)
            arguments[2] = name
            arguments[3] = icon
            arguments[4] = plans
            arguments[5] = conditions
            arguments[6] = mask
            arguments[7] = null
            constructor.newInstance(*arguments)
        }
    }


    override fun toJson(writer: JsonWriter, value_: PLYProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("vendor_id")
        stringAdapter.toJson(writer, value_.vendorId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        nullablePLYImageAdapter.toJson(writer, value_.icon)
        writer.name("plans")
        listOfPLYPlanAdapter.toJson(writer, value_.plans)
        // conditions is written under "android", the same key fromJson reads, so the output
        // decodes back into the same property.
        writer.name("android")
        nullablePLYConditionsAdapter.toJson(writer, value_.conditions)
        writer.endObject()
    }

    /**
     * 32 is 21 prefix characters plus 10 for the class name plus one parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PLYProduct").append(')')
    }
}
