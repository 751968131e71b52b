/*
 * Converts an HScroll to and from a JSON object, using the same eight keys and the same per-type
 * Moshi adapters as the Frame adapter but building a different object. Reading collects each known
 * key into a local, then creates HScroll() and assigns only the properties whose keys were
 * present, so anything absent keeps its default value. The key on_tap fills the action property.
 * Writing emits the eight keys in one fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HScrollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HScroll>() {
    /**
     * selectName returns a position in this list, mapping components to case 0 through styles at
     * case 7, so this order must stay in step with the when branches.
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
     * One boxed Boolean adapter serves expand_to_fill and focusable alike, letting either hold a
     * JSON null.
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
     * Each nullable property has a separate flag to record presence, because the value alone
     * cannot tell an explicit JSON null from a missing key, and a present null must still replace
     * the default. If a key occurs twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): HScroll {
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
                    // type may be absent but never null: a JSON null throws here, so a non-null
                    // local later proves the key was read.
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
                    // Names not in options are dropped along with their complete value, including
                    // any nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: for {"components": null, "on_tap": {...}} the flags below set components to
        // null and action to the parsed value, while focusable, styles and the others stay as
        // HScroll() initialized them.
        val result = HScroll()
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
        // Without the key, type keeps its constructor value instead of being overwritten with
        // null.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet) {
            result.styles = styles
        }
        return result
    }

    /**
     * All eight names go out even when a property is null; a writer with serializeNulls off drops
     * each name whose value is null.
     */
    override fun toJson(writer: JsonWriter, value_: HScroll?) {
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
     * 29 matches the label length exactly: 21 for GeneratedJsonAdapter(, 7 for HScroll and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
                append("GeneratedJsonAdapter(").append("HScroll").append(')')
            }
}
