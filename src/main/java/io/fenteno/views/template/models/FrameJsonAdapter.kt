/*
 * Converts a Frame to and from a JSON object with eight known keys, using one Moshi adapter per
 * property type, each built once from the Moshi instance passed in. fromJson reads keys in any
 * order into locals. It then builds a Frame with its no-argument constructor and copies over only
 * what the JSON held, so absent keys keep Frame's defaults. The key on_tap feeds the action
 * property, while the other keys match their property names in snake case. toJson writes the same
 * eight keys back in one fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FrameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Frame>() {
    /**
     * Key order here fixes the indexes selectName returns below, from components at 0 to styles at
     * 7, so inserting or reordering a name means renumbering the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of( "components",
            "on_tap",
            "actions",
            "expand_to_fill",
            "focusable",
            "type",
            "state",
            "styles")

    private val nullableListOfNullableComponentAdapter: JsonAdapter<List<Component?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Component::class.java), emptySet(), "components")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
            emptySet(), "actions")

    /**
     * Both expand_to_fill and focusable are read and written through this one Boolean adapter; it
     * is boxed so a JSON null can be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "expandToFill")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val componentStateAdapter: JsonAdapter<ComponentState> =
            moshi.adapter(ComponentState::class.java, emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Style::class.java), emptySet(), "styles")

    /**
     * Each nullable property pairs a value with a Set flag. An explicit JSON null leaves the value
     * null but sets the flag, so it still overwrites the Frame default, while a missing key leaves
     * the default alone. If a key is repeated, the later value wins.
     */
    override fun fromJson(reader: JsonReader): Frame {
        var components: List<Component?>? = null
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        var componentsSet = false
        var actionSet = false
        var actionsSet = false
        var expandToFillSet = false
        var focusableSet = false
        var stylesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    components = nullableListOfNullableComponentAdapter.fromJson(reader)
                    componentsSet = true
                }
                1 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = true
                }
                2 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = true
                }
                3 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = true
                }
                4 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = true
                }
                5 -> {
                    type = stringAdapter.fromJson(reader)
                    // type and state have no Set flag: a JSON null is refused outright with an
                    // unexpected-null error, so a non-null local already means the key was
                    // present.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                6 -> {
                    state = componentStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                7 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys are skipped together with their whole value, nested
                    // objects included, so reading resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built empty first; the flags below decide which defaults survive, so for {"focusable":
        // null} only focusable changes, to null.
        val result = Frame()
        if (componentsSet) {
            result.components = components
        }
        if (actionSet) {
            result.action = action
        }
        if (actionsSet) {
            result.actions = actions
        }
        if (expandToFillSet) {
            result.expandToFill = expandToFill
        }
        if (focusableSet) {
            result.focusable = focusable
        }
        // The elvis keeps the constructor's value when the key was absent, since a present key can
        // only have produced a non-null value.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet) {
            result.styles = styles
        }
        return result
    }

    /**
     * All eight names are written even for null properties; whether a null value actually appears
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Frame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("components")
        nullableListOfNullableComponentAdapter.toJson(writer, value_.components)
        writer.name("on_tap")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value_.actions)
        writer.name("expand_to_fill")
        nullableBooleanAdapter.toJson(writer, value_.expandToFill)
        writer.name("focusable")
        nullableBooleanAdapter.toJson(writer, value_.focusable)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("state")
        componentStateAdapter.toJson(writer, value_.state)
        writer.name("styles")
        nullableMapOfStringStyleAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length of the label: 21 characters for GeneratedJsonAdapter(, 5 for
     * Frame and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
                append("GeneratedJsonAdapter(").append("Frame").append(')')
            }
}
