/*
 * Converts Scroll objects to and from JSON objects with nine snake_case keys. fromJson reads each
 * known key into a local and uses a bit mask to note which of the two constructor values,
 * component and direction, were read. Flags record which later-assigned properties appeared. A
 * Scroll is built with its two-argument constructor when both values were read, and otherwise with
 * a default-arguments constructor that is looked up once by reflection and kept in constructorRef.
 * The remaining properties are then assigned only for keys that were present, and toJson writes
 * all nine keys in a fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import io.fenteno.ext.Direction
import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

/**
 * Moshi JSON adapter for [Scroll].
 */
class ScrollJsonAdapter(moshi: Moshi) : JsonAdapter<Scroll>() {
    /**
     * Each name's index is what selectName returns; "component" fills the child property and
     * "on_tap" fills the action property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("component", "direction",
            "on_tap", "actions", "expand_to_fill", "focusable", "type", "state", "styles")

    /**
     * The nested component object is parsed by whatever adapter the Moshi instance supplies for
     * Component.
     */
    private val nullableComponentAdapter: JsonAdapter<Component?> = moshi.adapter(Component::class.java,
            emptySet(), "child")

    private val nullableDirectionAdapter: JsonAdapter<Direction?> = moshi.adapter(Direction::class.java,
            emptySet(), "direction")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Action::class.java), emptySet(), "actions")

    /**
     * Shared by expand_to_fill and focusable; the name argument only labels errors.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "expandToFill")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val componentStateAdapter: JsonAdapter<ComponentState> = moshi.adapter(ComponentState::class.java,
            emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Style::class.java), emptySet(), "styles")

    @Volatile
    private var constructorRef: Constructor<Scroll>? = null

    /**
     * Returns a new Scroll or throws; it never returns null.
     */
    override fun fromJson(reader: JsonReader): Scroll? {
        reader.beginObject()

        var child: Component? = null
        var direction: Direction? = null
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // A flag is set when its key appears, so a JSON null overwrites the property while a
        // missing key keeps its initial value.
        var actionSet = 0
        var actionsSet = 0
        var expandToFillSet = 0
        var focusableSet = 0
        var stylesSet = 0
        // Bit 0 stands for child and bit 1 for direction; a bit that is still set means that key
        // was absent.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    child = nullableComponentAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null reaches
                    // the constructor as null rather than as the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    direction = nullableDirectionAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = 1
                }
                3 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = 1
                }
                4 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = 1
                }
                5 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = 1
                }
                6 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // A JSON null for type or state throws the exception built by Util.unexpectedNull.
                7 -> state = componentStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                8 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = 1
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: when both keys are read, mask is -1 with bits 0 and 1 cleared, which is -4, and
        // the plain constructor runs; JSON with only "direction" leaves mask at -2, so the
        // defaults constructor supplies the default for child.
        val result: Scroll
        // All constructor parameters were read, so no defaults are needed
        if (mask == (0b11111111111111111111111111111100.toInt())) {
            // The cast needs a non-null direction; if "direction" is null in the JSON and
            // "component" is present, this cast throws.
            result = Scroll(child, direction as Direction)
        } else {
            // The parameter types must match the defaults constructor exactly: Component,
            // Direction, the Int mask and the marker type, with null passed for the marker.
            val localConstructor = constructorRef
                ?: (Scroll::class.java.getDeclaredConstructor(Component::class.java,
                        Direction::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { constructorRef = it }
            val instance = localConstructor.newInstance(child, direction, mask, null)
            result = instance as Scroll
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
        // If type or state was absent, the value from construction is kept.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet != 0) {
            result.styles = styles
        }
        return result
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to accept null.
     */
    override fun toJson(writer: JsonWriter, value: Scroll?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in the spelling that options reads, so the output can be parsed
        // back by fromJson.
        writer.beginObject()
        writer.name("component")
        nullableComponentAdapter.toJson(writer, value.child)
        writer.name("direction")
        nullableDirectionAdapter.toJson(writer, value.direction)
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
     * "GeneratedJsonAdapter(", 6 for "Scroll" and 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Scroll").append(')')
    }
}
