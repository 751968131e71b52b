/*
 * Reads and writes PLYPresentation as a JSON object with Moshi, mapping snake_case keys such as
 * "root_component" to its properties. fromJson walks the object once and stores each recognised
 * value in a local. For every optional property it sees, it clears one bit of an Int mask; only
 * "id" is required. When every optional key appeared, the primary constructor is called directly.
 * Otherwise a reflective constructor that takes the mask and a marker argument is looked up once,
 * cached in constructorRef and invoked, so absent properties receive their defaults. toJson writes
 * all eighteen keys in the same order as the options table.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.fenteno.views.template.models.Component
import java.lang.reflect.Constructor

class PLYPresentationJsonAdapter(moshi: Moshi) : JsonAdapter<PLYPresentation>() {

    @Volatile
    private var constructorRef: Constructor<PLYPresentation>? = null

    /**
     * The index of a key in this list is the value selectName returns and also the mask bit
     * cleared for it, so the when branches in fromJson depend on this exact order; adding a key
     * needs a new branch and a new bit at the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "vendor_id",
        "background_color",
        "close_button_color",
        "default_plan_vendor_id",
        "default_presentation_vendor_id",
        "is_close_button_visible",
        "language",
        "root_component",
        "preview",
        "ab_test_id",
        "ab_test_variant_id",
        "ab_test_variant_vendor_id",
        "ab_test_vendor_id",
        "placement_id",
        "placement_vendor_id",
        "audience_id",
        "audience_vendor_id"
    )

    /**
     * Used only for "id"; a null result from it is turned into an error rather than stored.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * One nullable adapter is shared by every optional String property; the name passed here is
     * only a label.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "vendorId",
    )

    /**
     * Requested as the boxed Boolean so JSON null can be represented; it serves both
     * is_close_button_visible and preview.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isCloseButtonVisible",
    )

    /**
     * Delegates the nested root_component object to whatever adapter Moshi resolves for Component.
     */
    private val nullableComponentAdapter = moshi.adapter<Component?>(
        Component::class.java,
        emptySet(),
        "root",
    )

    /**
     * Expects the reader to be at the start of an object and leaves it just past that object;
     * throws if "id" is absent or null, while any other key may be missing or null.
     */
    override fun fromJson(reader: JsonReader): PLYPresentation? {
        reader.beginObject()

        var id: String? = null
        var vendorId: String? = null
        var backgroundColor: String? = null
        var closeButtonColor: String? = null
        var defaultPlanVendorId: String? = null
        var defaultPresentationVendorId: String? = null
        var isCloseButtonVisible: Boolean? = null
        var language: String? = null
        var root: Component? = null
        var preview: Boolean? = null
        var abTestId: String? = null
        var abTestVariantId: String? = null
        var abTestVariantVendorId: String? = null
        var abTestVendorId: String? = null
        var placementId: String? = null
        var placementVendorId: String? = null
        var audienceId: String? = null
        var audienceVendorId: String? = null
        // Each optional property that is read clears its bit
        var mask = -1

        while (reader.hasNext()) {
            // selectName matches the next name against options; -1 means no match and leaves the
            // name unconsumed, which is why the name is skipped before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields do
                    // not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present but null "id" fails here with unexpectedNull, and an absent "id"
                    // is caught later by missingProperty; no mask bit is cleared because id has no
                    // default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    vendorId = nullableStringAdapter.fromJson(reader)
                    // The key at index n clears bit n, so 0xfffffffd clears bit 1 for vendor_id
                    // and 0xfffdffff clears bit 17 for audience_vendor_id. JSON null still counts
                    // as present, so the property stays null instead of taking its default. A
                    // repeated key overwrites the earlier value and clears the same bit again.
                    mask = mask and 0xfffffffd.toInt() }
                2 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt() }
                3 -> {
                    closeButtonColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt() }
                4 -> {
                    defaultPlanVendorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt() }
                5 -> {
                    defaultPresentationVendorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt() }
                6 -> {
                    isCloseButtonVisible = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt() }
                7 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt() }
                8 -> {
                    root = nullableComponentAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt() }
                9 -> {
                    preview = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt() }
                10 -> {
                    abTestId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt() }
                11 -> {
                    abTestVariantId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt() }
                12 -> {
                    abTestVariantVendorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt() }
                13 -> {
                    abTestVendorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt() }
                14 -> {
                    placementId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt() }
                15 -> {
                    placementVendorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt() }
                16 -> {
                    audienceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt() }
                17 -> {
                    audienceVendorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt() }
            }
        }
        // Pairs with beginObject above and closes the object that the loop has fully read.
        reader.endObject()

        // 0xfffc0001 has bits 1 to 17 clear and bit 0 plus bits 18 to 31 set, which is what -1
        // becomes after all seventeen optional keys are read. Example: if only "language" is
        // missing, bit 7 stays set, the mask is 0xfffc0081 and the reflective branch runs.
        return if (mask == 0xfffc0001.toInt()) {
            PLYPresentation(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                vendorId = vendorId,
                backgroundColor = backgroundColor,
                closeButtonColor = closeButtonColor,
                defaultPlanVendorId = defaultPlanVendorId,
                defaultPresentationVendorId = defaultPresentationVendorId,
                isCloseButtonVisible = isCloseButtonVisible,
                language = language,
                root = root,
                preview = preview,
                abTestId = abTestId,
                abTestVariantId = abTestVariantId,
                abTestVariantVendorId = abTestVariantVendorId,
                abTestVendorId = abTestVendorId,
                placementId = placementId,
                placementVendorId = placementVendorId,
                audienceId = audienceId,
                audienceVendorId = audienceVendorId,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: PLYPresentation::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
                Component::class.java, Boolean::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Eighteen property slots followed by the mask and the marker slot, matching the
            // parameter list given to getDeclaredConstructor.
            val arguments = arrayOfNulls<Any?>(20)
            // The required check runs before reflection, so a missing "id" fails without invoking
            // the constructor.
            arguments[0] = id ?: throw Util.missingProperty("id", "id", reader)
            arguments[1] = vendorId
            arguments[2] = backgroundColor
            arguments[3] = closeButtonColor
            arguments[4] = defaultPlanVendorId
            arguments[5] = defaultPresentationVendorId
            arguments[6] = isCloseButtonVisible
            arguments[7] = language
            arguments[8] = root
            arguments[9] = preview
            arguments[10] = abTestId
            arguments[11] = abTestVariantId
            arguments[12] = abTestVariantVendorId
            arguments[13] = abTestVendorId
            arguments[14] = placementId
            arguments[15] = placementVendorId
            arguments[16] = audienceId
            arguments[17] = audienceVendorId
            // The mask is passed unchanged, with bit 0 and the high bits still set; its set bits
            // mark the parameters that were not read.
            arguments[18] = mask
            // The marker parameter is always passed as null; it only gives this constructor its
            // distinct signature.
            arguments[19] = null
            // The spread turns the array into positional arguments; an exception inside the
            // constructor reaches the caller wrapped by newInstance.
            constructor.newInstance(*arguments)
        }
    }


    /**
     * A null value is rejected; callers that need null output must use the nullSafe wrapper the
     * message names. Every property, null or not, is handed to its adapter in options order.
     */
    override fun toJson(writer: JsonWriter, value_: PLYPresentation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("vendor_id")
        nullableStringAdapter.toJson(writer, value_.vendorId)
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("close_button_color")
        nullableStringAdapter.toJson(writer, value_.closeButtonColor)
        writer.name("default_plan_vendor_id")
        nullableStringAdapter.toJson(writer, value_.defaultPlanVendorId)
        writer.name("default_presentation_vendor_id")
        nullableStringAdapter.toJson(writer, value_.defaultPresentationVendorId)
        writer.name("is_close_button_visible")
        nullableBooleanAdapter.toJson(writer, value_.isCloseButtonVisible)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("root_component")
        nullableComponentAdapter.toJson(writer, value_.root)
        writer.name("preview")
        nullableBooleanAdapter.toJson(writer, value_.preview)
        writer.name("ab_test_id")
        nullableStringAdapter.toJson(writer, value_.abTestId)
        writer.name("ab_test_variant_id")
        nullableStringAdapter.toJson(writer, value_.abTestVariantId)
        writer.name("ab_test_variant_vendor_id")
        nullableStringAdapter.toJson(writer, value_.abTestVariantVendorId)
        writer.name("ab_test_vendor_id")
        nullableStringAdapter.toJson(writer, value_.abTestVendorId)
        writer.name("placement_id")
        nullableStringAdapter.toJson(writer, value_.placementId)
        writer.name("placement_vendor_id")
        nullableStringAdapter.toJson(writer, value_.placementVendorId)
        writer.name("audience_id")
        nullableStringAdapter.toJson(writer, value_.audienceId)
        writer.name("audience_vendor_id")
        nullableStringAdapter.toJson(writer, value_.audienceVendorId)
        writer.endObject()
    }

    /**
     * The capacity 37 is exactly the result's length: 21 characters of prefix, 15 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PLYPresentation").append(')')
    }
}
