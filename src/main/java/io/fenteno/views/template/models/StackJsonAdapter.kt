/*
 * Reads and writes Stack layout nodes as JSON objects through Moshi, including a nested list of
 * child components whose elements may be null. fromJson gathers every key into locals before
 * choosing a concrete class, because the type key can arrive after the others. The chosen instance
 * then receives only the values whose keys appeared. toJson writes the same eight keys whether the
 * instance is an HStack or a VStack.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import io.fenteno.ext.ComponentState

/**
 * Moshi adapter for Stack. Stack is sealed, so the "type" name picks HStack or VStack, built with
 * its no-arg constructor, and decoded values are assigned afterwards.
 */
public class StackJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Stack>() {
  /**
   * Each index here is a branch number in the when of fromJson, so names and branches must stay
   * aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("components", "on_tap", "actions",
      "expand_to_fill", "focusable", "type", "state", "styles")

  /**
   * Element type is Component, so each child goes through whatever adapter the Moshi instance has
   * for Component, and null entries are kept.
   */
  private val nullableListOfNullableComponentAdapter: JsonAdapter<List<Component?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Component::class.java), emptySet(),
      "components")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(),
      "actions")

  /**
   * Shared by expand_to_fill and focusable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "expandToFill")

  /**
   * Non-null adapter: a JSON null for type, or for state below, makes fromJson throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val componentStateAdapter: JsonAdapter<ComponentState> =
      moshi.adapter(ComponentState::class.java, emptySet(), "state")

  private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Style::class.java), emptySet(), "styles")

  /**
   * A capacity of 27 is the exact length of "GeneratedJsonAdapter(Stack)": 21 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Stack").append(')')
  }

  override fun fromJson(reader: JsonReader): Stack {
    var components: List<Component?>? = null
    var action: Action? = null
    var actions: List<Action>? = null
    var expandToFill: Boolean? = null
    var focusable: Boolean? = null
    var type: String? = null
    var state: ComponentState? = null
    var styles: Map<String, Style>? = null
    // These flags separate a key sent as JSON null, which sets the property to null, from a
    // missing key, which keeps the initial value the constructor gave it.
    var componentsSet: Boolean = false
    var actionSet: Boolean = false
    var actionsSet: Boolean = false
    var expandToFillSet: Boolean = false
    var focusableSet: Boolean = false
    var stylesSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name and -1 for any name not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null sets components to null, while an absent key keeps the list the
          // constructor created.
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
          // The value is only recorded here, because the class choice waits until the whole object
          // has been read.
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)

        }
        6 -> {
          state = componentStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("state", "state", reader)

        }
        7 -> {
          styles = nullableMapOfStringStyleAdapter.fromJson(reader)
          stylesSet = true
        }
      }
    }
    reader.endObject()
    // Only the exact string "hstack" yields an HStack, and "vstack", any other string or a missing
    // type all yield a VStack. For example, {"type":"row"} produces a VStack whose type is then
    // set to "row".
    return (if (type == "hstack") HStack() else VStack()).apply {
      if (componentsSet) this.components = components
      if (actionSet) this.action = action
      if (actionsSet) this.actions = actions
      if (expandToFillSet) this.expandToFill = expandToFill
      if (focusableSet) this.focusable = focusable
      // A present type overwrites the subclass's initial value, and a missing one keeps it.
      this.type = type ?: this.type
      this.state = state ?: this.state
      if (stylesSet) this.styles = styles
    }
  }

  /**
   * A null Stack throws, so nullable output needs nullSafe(). The components list is written
   * first, and keys whose property is null are still written.
   */
  override fun toJson(writer: JsonWriter, value_: Stack?) {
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
}
