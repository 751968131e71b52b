/*
 * Converts Loader values to and from JSON objects that carry only the keys on_tap, actions,
 * expand_to_fill, focusable, type, state and styles. Loader is built with its no-argument
 * constructor, so no mask or reflective constructor is involved. Each value read is assigned to a
 * property afterwards, with presence flags keeping initial values for absent keys. type and state
 * refuse JSON null, and toJson writes all seven keys in a fixed order.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.fenteno.ext.ComponentState

class LoaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Loader>() {
    /**
     * The when branches in fromJson switch on each name's index in this list, so the two must
     * change together; the action property is stored under "on_tap".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("on_tap", "actions",
        "expand_to_fill", "focusable", "type", "state", "styles")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
        emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
        emptySet(), "actions")

    /**
     * Used for both expand_to_fill and focusable.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "expandToFill")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val componentStateAdapter: JsonAdapter<ComponentState> =
        moshi.adapter(ComponentState::class.java, emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.javaObjectType, String::class.java,
        Style::class.java), emptySet(), "styles")

    override fun fromJson(reader: JsonReader): Loader {
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // A null local cannot tell a missing key from an explicit JSON null, so these flags record
        // which keys appeared.
        var actionSet = false
        var actionsSet = false
        var expandToFillSet = false
        var focusableSet = false
        var stylesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized names are skipped together with their values, and the loop
                    // moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = true
                }
                1 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = true
                }
                2 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = true
                }
                3 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = true
                }
                4 -> {
                    // An explicit null fails the read with a JsonDataException naming the field
                    // and its path; a missing key is allowed.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                5 -> {
                    state = componentStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                6 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
            }
        }
        reader.endObject()
        // Created before any property is set, so its own initial values serve as defaults for keys
        // missing from the JSON.
        val result: Loader = Loader()
        // For example, {"focusable":null} sets focusableSet and assigns null over Loader's initial
        // focusable, while the absent expand_to_fill keeps its initial value.
        if (actionSet) result.action = action
        if (actionsSet) result.actions = actions
        if (expandToFillSet) result.expandToFill = expandToFill
        if (focusableSet) result.focusable = focusable
        // With type absent, the current value is written back unchanged.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet) result.styles = styles
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Loader?) {
        // Callers that need to write a null Loader must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are written too; the writer's serializeNulls setting decides whether
        // those pairs appear in the output.
        writer.beginObject()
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

    override fun toString(): String = "GeneratedJsonAdapter(Loader)"
}
