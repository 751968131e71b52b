/*
 * Converts Lottie objects to and from JSON objects whose snake_case keys are matched against a
 * fixed list of names. fromJson reads each known key into a local and records which keys were
 * present. It then builds the object, passing animation_url, repeat and zoom_to_fill to a
 * constructor and assigning the other properties afterwards. Properties are assigned only when
 * their key appeared, so an absent key keeps the value Lottie gives it itself. When any of the
 * three constructor keys is missing, a default-arguments constructor is found by reflection once
 * and kept in constructorRef. toJson writes all ten keys in one fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

/**
 * Moshi JSON adapter for [Lottie].
 */
class LottieJsonAdapter(moshi: Moshi) : JsonAdapter<Lottie>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; "on_tap" fills the action property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("animation_url", "repeat",
            "zoom_to_fill", "on_tap", "actions", "expand_to_fill", "focusable", "type",
            "state", "styles")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "animationUrl")

    /**
     * One Boolean adapter serves repeat, zoom_to_fill, expand_to_fill and focusable; the name
     * argument is only used when reporting errors.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "repeat")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Action::class.java), emptySet(), "actions")

    /**
     * A null result from this adapter is treated as an error in fromJson, because type must never
     * be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val componentStateAdapter: JsonAdapter<ComponentState> = moshi.adapter(ComponentState::class.java,
            emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Style::class.java), emptySet(), "styles")

    @Volatile
    private var constructorRef: Constructor<Lottie>? = null

    /**
     * Returns a new Lottie or throws; it never returns null.
     */
    override fun fromJson(reader: JsonReader): Lottie? {
        reader.beginObject()

        var animationUrl: String? = null
        var repeat: Boolean? = null
        var zoomToFill: Boolean? = null
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // A flag is set when its key is seen, even with a JSON null value, so an explicit null
        // overwrites the property while a missing key leaves its initial value alone.
        var actionSet = 0
        var actionsSet = 0
        var expandToFillSet = 0
        var focusableSet = 0
        var stylesSet = 0
        // Bit i stays set while constructor parameter i is unread; starting at -1 marks all of
        // them unread.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    animationUrl = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null reaches the constructor as null instead of the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    repeat = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    zoomToFill = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = 1
                }
                4 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = 1
                }
                5 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = 1
                }
                6 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = 1
                }
                // A JSON null for type or state throws the exception built by Util.unexpectedNull
                // rather than storing null.
                7 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                8 -> state = componentStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                9 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = 1
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // The whole object is consumed before anything is constructed, so a malformed object end
        // fails before any Lottie is built.
        reader.endObject()
        // Example: with all three constructor keys read, mask is -1 with bits 0 to 2 cleared,
        // which is -8, and the plain constructor runs; with only animation_url present, mask is
        // -2, so bits 1 and 2 make the defaults constructor use default values for repeat and
        // zoomToFill.
        val result: Lottie
        // All constructor parameters were read, so no defaults are needed
        if (mask == (0b11111111111111111111111111111000.toInt())) {
            result = Lottie(animationUrl, repeat, zoomToFill)
        } else {
            // The parameter types must match the defaults constructor exactly: the three values,
            // the Int mask and the marker type, with null passed for the marker.
            val localConstructor = constructorRef
                ?: (Lottie::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { constructorRef = it }
            val instance = localConstructor.newInstance(animationUrl, repeat, zoomToFill, mask, null)
            result = instance as Lottie
        }
        if (actionSet != 0) {
            result.action = action
        }
        if (actionsSet != 0) {
            result.actions = actions
        }
        if (expandToFillSet != 0) {
            result.expandToFill = expandToFill
        }
        if (focusableSet != 0) {
            result.focusable = focusable
        }
        // If type or state was absent, the value the object was constructed with stays in place.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet != 0) {
            result.styles = styles
        }
        return result
    }

    /**
     * A null value throws here; wrapping the adapter with nullSafe() handles null before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, value: Lottie?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in the same spelling that options accepts, so the output can be
        // read back by fromJson.
        writer.beginObject()
        writer.name("animation_url")
        nullableStringAdapter.toJson(writer, value.animationUrl)
        writer.name("repeat")
        nullableBooleanAdapter.toJson(writer, value.repeat)
        writer.name("zoom_to_fill")
        nullableBooleanAdapter.toJson(writer, value.zoomToFill)
        writer.name("on_tap")
        nullableActionAdapter.toJson(writer, value.action)
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value.actions)
        writer.name("expand_to_fill")
        nullableBooleanAdapter.toJson(writer, value.expandToFill)
        writer.name("focusable")
        nullableBooleanAdapter.toJson(writer, value.focusable)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("state")
        componentStateAdapter.toJson(writer, value.state)
        writer.name("styles")
        nullableMapOfStringStyleAdapter.toJson(writer, value.styles)
        writer.endObject()
    }

    /**
     * The capacity 28 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 6 for "Lottie" and 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Lottie").append(')')
    }
}
