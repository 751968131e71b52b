/*
 * Converts between JSON objects and Style through Moshi, mapping 27 snake_case keys to Style
 * properties. Reading matches each key against a fixed option table and decodes its value with one
 * of five nullable adapters fetched from Moshi at construction. It also records whether each key
 * appeared. A fresh Style() is then updated only for keys that appeared, so absent keys keep
 * Style's own defaults. Writing emits every key, in table order, through the same adapters. The
 * adapters never change after construction, so one instance serves every read and write.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StyleJsonAdapter(moshi: Moshi) : JsonAdapter<Style>() {

    /**
     * selectName returns the position of a matched key in this list, so the when branches in
     * fromJson depend on this exact order. Inserting a name shifts every later index: a new key
     * placed before width would make width index 27, and the branch for 26 would then read the new
     * key into width.
     */
    private val options = JsonReader.Options.of(
        "alignment", "alpha", "background_color", "background_gradient", "border_color", "border_gradient", "border_width", "color", "content_mode", "corner_radius", "font", "h_align", "height", "max_height", "max_width", "min_height", "min_width", "padding", "proportion", "selected_color", "size", "strike", "thickness", "unselected_color", "underline", "v_align", "width"
    )

    /**
     * Each adapter is shared by every property of its type. The last argument is a field name
     * passed to Moshi for this lookup and does not limit which properties use the adapter, so
     * every String property, not just alignment, reads through this one.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "alignment")
    /**
     * Float::class.javaObjectType requests the boxed Float, so a JSON null comes back as null; the
     * primitive float adapter would reject it.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "alpha")
    /**
     * border_gradient also reads and writes through this BackgroundGradient adapter.
     */
    private val nullableBackgroundGradientAdapter: JsonAdapter<BackgroundGradient?> = moshi.adapter<BackgroundGradient?>(BackgroundGradient::class.java, emptySet(), "backgroundGradient")
    private val nullableFontAdapter: JsonAdapter<Font?> = moshi.adapter<Font?>(Font::class.java, emptySet(), "font")
    /**
     * proportion is the only property handled as Double; alpha, border_width, corner_radius,
     * padding and thickness all go through the Float adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "proportion")

    override fun fromJson(reader: JsonReader): Style {
        var alignment: String? = null
        var alpha: Float? = null
        var backgroundColor: String? = null
        var backgroundGradient: BackgroundGradient? = null
        var borderColor: String? = null
        var borderGradient: BackgroundGradient? = null
        var borderWidth: Float? = null
        var color: String? = null
        var contentMode: String? = null
        var cornerRadius: Float? = null
        var font: Font? = null
        var hAlign: String? = null
        var height: String? = null
        var maxHeight: String? = null
        var maxWidth: String? = null
        var minHeight: String? = null
        var minWidth: String? = null
        var padding: Float? = null
        var proportion: Double? = null
        var selectedColor: String? = null
        var size: String? = null
        var strike: String? = null
        var thickness: Float? = null
        var unSelectedColor: String? = null
        var underline: String? = null
        var vAlign: String? = null
        var width: String? = null

        // The Set flags tell an absent key apart from one given as JSON null, since both leave the
        // local at null. Only a present key is copied onto the result, so {"alpha": null} clears
        // any default alpha while {} keeps it.
        var alignmentSet = false
        var alphaSet = false
        var backgroundColorSet = false
        var backgroundGradientSet = false
        var borderColorSet = false
        var borderGradientSet = false
        var borderWidthSet = false
        var colorSet = false
        var contentModeSet = false
        var cornerRadiusSet = false
        var fontSet = false
        var hAlignSet = false
        var heightSet = false
        var maxHeightSet = false
        var maxWidthSet = false
        var minHeightSet = false
        var minWidthSet = false
        var paddingSet = false
        var proportionSet = false
        var selectedColorSet = false
        var sizeSet = false
        var strikeSet = false
        var thicknessSet = false
        var unSelectedColorSet = false
        var underlineSet = false
        var vAlignSet = false
        var widthSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and each known key yields its index in options. A repeated
            // key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped so the reader ends up on the
                    // next name; skipping only the name would leave the next selectName call
                    // facing a value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null comes back as null here. If the adapter throws instead, the
                    // exception ends the read and no Style is returned.
                    alignment = nullableStringAdapter.fromJson(reader)
                    alignmentSet = true
                }
                1 -> {
                    alpha = nullableFloatAdapter.fromJson(reader)
                    alphaSet = true
                }
                2 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                    backgroundColorSet = true
                }
                3 -> {
                    backgroundGradient = nullableBackgroundGradientAdapter.fromJson(reader)
                    backgroundGradientSet = true
                }
                4 -> {
                    borderColor = nullableStringAdapter.fromJson(reader)
                    borderColorSet = true
                }
                5 -> {
                    borderGradient = nullableBackgroundGradientAdapter.fromJson(reader)
                    borderGradientSet = true
                }
                6 -> {
                    borderWidth = nullableFloatAdapter.fromJson(reader)
                    borderWidthSet = true
                }
                7 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }
                8 -> {
                    contentMode = nullableStringAdapter.fromJson(reader)
                    contentModeSet = true
                }
                9 -> {
                    cornerRadius = nullableFloatAdapter.fromJson(reader)
                    cornerRadiusSet = true
                }
                10 -> {
                    font = nullableFontAdapter.fromJson(reader)
                    fontSet = true
                }
                11 -> {
                    hAlign = nullableStringAdapter.fromJson(reader)
                    hAlignSet = true
                }
                12 -> {
                    height = nullableStringAdapter.fromJson(reader)
                    heightSet = true
                }
                13 -> {
                    maxHeight = nullableStringAdapter.fromJson(reader)
                    maxHeightSet = true
                }
                14 -> {
                    maxWidth = nullableStringAdapter.fromJson(reader)
                    maxWidthSet = true
                }
                15 -> {
                    minHeight = nullableStringAdapter.fromJson(reader)
                    minHeightSet = true
                }
                16 -> {
                    minWidth = nullableStringAdapter.fromJson(reader)
                    minWidthSet = true
                }
                17 -> {
                    padding = nullableFloatAdapter.fromJson(reader)
                    paddingSet = true
                }
                18 -> {
                    proportion = nullableDoubleAdapter.fromJson(reader)
                    proportionSet = true
                }
                19 -> {
                    selectedColor = nullableStringAdapter.fromJson(reader)
                    selectedColorSet = true
                }
                20 -> {
                    size = nullableStringAdapter.fromJson(reader)
                    sizeSet = true
                }
                21 -> {
                    strike = nullableStringAdapter.fromJson(reader)
                    strikeSet = true
                }
                22 -> {
                    thickness = nullableFloatAdapter.fromJson(reader)
                    thicknessSet = true
                }
                23 -> {
                    unSelectedColor = nullableStringAdapter.fromJson(reader)
                    unSelectedColorSet = true
                }
                24 -> {
                    underline = nullableStringAdapter.fromJson(reader)
                    underlineSet = true
                }
                25 -> {
                    vAlign = nullableStringAdapter.fromJson(reader)
                    vAlignSet = true
                }
                26 -> {
                    width = nullableStringAdapter.fromJson(reader)
                    widthSet = true
                }
            }
        }
        reader.endObject()
        // This needs Style to have a no-argument constructor and mutable properties. The defaults
        // it sets survive for every key whose flag is still false.
        val result = Style()
        if (alignmentSet) result.alignment = alignment
        if (alphaSet) result.alpha = alpha
        if (backgroundColorSet) result.backgroundColor = backgroundColor
        if (backgroundGradientSet) result.backgroundGradient = backgroundGradient
        if (borderColorSet) result.borderColor = borderColor
        if (borderGradientSet) result.borderGradient = borderGradient
        if (borderWidthSet) result.borderWidth = borderWidth
        if (colorSet) result.color = color
        if (contentModeSet) result.contentMode = contentMode
        if (cornerRadiusSet) result.cornerRadius = cornerRadius
        if (fontSet) result.font = font
        if (hAlignSet) result.hAlign = hAlign
        if (heightSet) result.height = height
        if (maxHeightSet) result.maxHeight = maxHeight
        if (maxWidthSet) result.maxWidth = maxWidth
        if (minHeightSet) result.minHeight = minHeight
        if (minWidthSet) result.minWidth = minWidth
        if (paddingSet) result.padding = padding
        if (proportionSet) result.proportion = proportion
        if (selectedColorSet) result.selectedColor = selectedColor
        if (sizeSet) result.size = size
        if (strikeSet) result.strike = strike
        if (thicknessSet) result.thickness = thickness
        if (unSelectedColorSet) result.unSelectedColor = unSelectedColor
        if (underlineSet) result.underline = underline
        if (vAlignSet) result.vAlign = vAlign
        if (widthSet) result.width = width
        return result
    }

    /**
     * Every key is written, including those whose value is null. The built-in String, Float and
     * Double adapters write null through writer.nullValue(). With serializeNulls off those keys
     * are dropped, and reading the output back keeps Style's defaults. With it on they appear as
     * null, and reading back assigns null over the defaults.
     */
    override fun toJson(writer: JsonWriter, value: Style?) {
        // A null Style is rejected. A caller that wants JSON null must wrap this adapter with
        // nullSafe(), which writes the null without calling this method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, though fromJson accepts them in any
        // order.
        writer.beginObject()
        writer.name("alignment")
        nullableStringAdapter.toJson(writer, value.alignment)
        writer.name("alpha")
        nullableFloatAdapter.toJson(writer, value.alpha)
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("background_gradient")
        nullableBackgroundGradientAdapter.toJson(writer, value.backgroundGradient)
        writer.name("border_color")
        nullableStringAdapter.toJson(writer, value.borderColor)
        writer.name("border_gradient")
        nullableBackgroundGradientAdapter.toJson(writer, value.borderGradient)
        writer.name("border_width")
        nullableFloatAdapter.toJson(writer, value.borderWidth)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("content_mode")
        nullableStringAdapter.toJson(writer, value.contentMode)
        writer.name("corner_radius")
        nullableFloatAdapter.toJson(writer, value.cornerRadius)
        writer.name("font")
        nullableFontAdapter.toJson(writer, value.font)
        writer.name("h_align")
        nullableStringAdapter.toJson(writer, value.hAlign)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value.height)
        writer.name("max_height")
        nullableStringAdapter.toJson(writer, value.maxHeight)
        writer.name("max_width")
        nullableStringAdapter.toJson(writer, value.maxWidth)
        writer.name("min_height")
        nullableStringAdapter.toJson(writer, value.minHeight)
        writer.name("min_width")
        nullableStringAdapter.toJson(writer, value.minWidth)
        writer.name("padding")
        nullableFloatAdapter.toJson(writer, value.padding)
        writer.name("proportion")
        nullableDoubleAdapter.toJson(writer, value.proportion)
        writer.name("selected_color")
        nullableStringAdapter.toJson(writer, value.selectedColor)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value.size)
        writer.name("strike")
        nullableStringAdapter.toJson(writer, value.strike)
        writer.name("thickness")
        nullableFloatAdapter.toJson(writer, value.thickness)
        writer.name("unselected_color")
        nullableStringAdapter.toJson(writer, value.unSelectedColor)
        writer.name("underline")
        nullableStringAdapter.toJson(writer, value.underline)
        writer.name("v_align")
        nullableStringAdapter.toJson(writer, value.vAlign)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    /**
     * The text GeneratedJsonAdapter(Style) is 21 + 5 + 1 = 27 characters, which matches the
     * builder's initial capacity.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Style").append(')')
    }
}
