/*
 * Converts PageControl objects to and from JSON objects with seven snake_case keys. fromJson reads
 * each known key into a local and sets a presence flag for it. It then creates a PageControl with
 * its no-argument constructor and assigns only the properties whose keys appeared, so absent keys
 * keep the object's initial values. toJson writes all seven keys in one fixed order, using the
 * same names fromJson accepts.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

/**
 * Moshi JSON adapter for [PageControl].
 */
class PageControlJsonAdapter(moshi: Moshi) : JsonAdapter<PageControl>() {
    /**
     * The index of each name is the value selectName returns and the when branch that handles it;
     * "on_tap" fills the action property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("on_tap", "actions",
            "expand_to_fill", "focusable", "type", "state", "styles")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Action::class.java), emptySet(), "actions")

    /**
     * Shared by expand_to_fill and focusable; the name argument is used only in error reporting.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "expandToFill")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val componentStateAdapter: JsonAdapter<ComponentState> = moshi.adapter(ComponentState::class.java,
            emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Style::class.java), emptySet(), "styles")

    /**
     * Returns a new PageControl or throws; it never returns null.
     */
    override fun fromJson(reader: JsonReader): PageControl? {
        reader.beginObject()

        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // A flag is set when its key is seen even with a JSON null value, so an explicit null
        // clears the property while a missing key leaves it unchanged.
        var actionSet = 0
        var actionsSet = 0
        var expandToFillSet = 0
        var focusableSet = 0
        var stylesSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = 1
                }
                1 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = 1
                }
                2 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = 1
                }
                3 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = 1
                }
                // type and state do not accept JSON null: the exception built by
                // Util.unexpectedNull is thrown instead of storing null.
                4 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                5 -> state = componentStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                6 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = 1
                }
                -1 -> {
                    // Keys that are not in options are discarded along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // No value is passed through the constructor, so this type needs no field mask and no
        // reflective constructor.
        val result = PageControl()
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
        // When type or state was absent, the value set at construction remains.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet != 0) {
            result.styles = styles
        }
        return result
    }

    /**
     * A null value throws; callers that must write null need to wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PageControl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order and spelling as options, so the output parses back
        // through fromJson.
        writer.beginObject()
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
     * The capacity 33 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 11 for "PageControl" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PageControl").append(')')
    }
}
