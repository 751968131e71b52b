/*
 * Converts Spacer objects to and from JSON objects with Moshi. fromJson reads keys in any order
 * into locals and creates a Spacer with its no-argument constructor. It then assigns only the
 * values whose keys appeared, so absent keys keep the constructor's initial values. toJson writes
 * all seven keys in a fixed order, with on_tap carrying the action property.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import io.fenteno.ext.ComponentState

public class SpacerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Spacer>() {
  /**
   * Positions 0 to 6 are the branch numbers in the when of fromJson, so this list and those
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("on_tap", "actions",
      "expand_to_fill", "focusable", "type", "state", "styles")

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
   * A capacity of 28 is the exact length of "GeneratedJsonAdapter(Spacer)": 21 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Spacer").append(')')
  }

  override fun fromJson(reader: JsonReader): Spacer {
    var action: Action? = null
    var actions: List<Action>? = null
    var expandToFill: Boolean? = null
    var focusable: Boolean? = null
    var type: String? = null
    var state: ComponentState? = null
    var styles: Map<String, Style>? = null
    // A set flag means the key appeared, even with a null value, and only then is the property
    // overwritten.
    var actionSet: Boolean = false
    var actionsSet: Boolean = false
    var expandToFillSet: Boolean = false
    var focusableSet: Boolean = false
    var stylesSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested arrays or objects, so the loop resumes at the next key.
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
          // An explicit null fails here with the JSON path, while an absent key is handled by the
          // elvis below.
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)

        }
        5 -> {
          state = componentStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("state", "state", reader)

        }
        6 -> {
          styles = nullableMapOfStringStyleAdapter.fromJson(reader)
          stylesSet = true
        }
      }
    }
    reader.endObject()
    // Spacer takes no constructor arguments, so every decoded value is applied after construction.
    return Spacer().apply {
      if (actionSet) this.action = action
      if (actionsSet) this.actions = actions
      if (expandToFillSet) this.expandToFill = expandToFill
      if (focusableSet) this.focusable = focusable
      // The elvis keeps the initial type when the key was missing, because a present type cannot
      // be null after the check in the loop.
      this.type = type ?: this.type
      this.state = state ?: this.state
      if (stylesSet) this.styles = styles
    }
  }

  /**
   * A null Spacer throws, so nullable output needs nullSafe(). All keys are written even when
   * their property is null.
   */
  override fun toJson(writer: JsonWriter, value_: Spacer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
}
