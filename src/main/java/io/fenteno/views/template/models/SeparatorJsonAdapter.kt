/*
 * Converts Separator objects to and from JSON objects with Moshi, mapping snake_case keys such as
 * "on_tap" and "expand_to_fill" onto its properties. fromJson reads keys in any order into locals
 * and then builds the object through its constructor, which takes only the is_horizontal value. It
 * then assigns the other decoded values as properties. A bitmask records whether is_horizontal was
 * present, so the constructor's default applies when it is absent. toJson writes all eight keys in
 * a fixed order.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import io.fenteno.ext.ComponentState
import java.lang.reflect.Constructor

public class SeparatorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Separator>() {
  /**
   * Each index in this list is a branch number in the when of fromJson, so reordering or inserting
   * a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_horizontal", "on_tap",
      "actions", "expand_to_fill", "focusable", "type", "state", "styles")

  /**
   * Reused for all three Boolean keys: is_horizontal, expand_to_fill and focusable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isHorizontal")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(),
      "actions")

  /**
   * This adapter and the state adapter are non-null, so fromJson rejects a JSON null for type or
   * state instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val componentStateAdapter: JsonAdapter<ComponentState> =
      moshi.adapter(ComponentState::class.java, emptySet(), "state")

  private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Style::class.java), emptySet(), "styles")

  @Volatile
  private var constructorRef: Constructor<Separator>? = null

  /**
   * A capacity of 31 is the exact length of "GeneratedJsonAdapter(Separator)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Separator").append(')')
  }

  override fun fromJson(reader: JsonReader): Separator {
    var isHorizontal: Boolean? = null
    var action: Action? = null
    var actions: List<Action>? = null
    var expandToFill: Boolean? = null
    var focusable: Boolean? = null
    var type: String? = null
    var state: ComponentState? = null
    var styles: Map<String, Style>? = null
    // All bits start set, and a set bit 0 means is_horizontal was absent, so its constructor
    // default should apply.
    var mask0 = -1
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
          reader.skipValue()
        }
        0 -> {
          isHorizontal = nullableBooleanAdapter.fromJson(reader)
          // This clears bit 0 even when the value is JSON null, so an explicit null is passed to
          // the constructor instead of the default.
          mask0 = mask0 and 0x0000001.inv()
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
          // A JSON null throws, while a missing key leaves type null here, and the assignments
          // below then keep the constructor's value.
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
    // For example, {"is_horizontal": true} gives -1 and ~1 = 0xfffffffe, which takes the direct
    // call, while {} leaves -1 and falls to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Separator(
          isHorizontal
      ).apply {
        // Each flag tells a key sent as null, which overwrites the property, apart from a missing
        // key, which keeps the initial value.
        if (actionSet) this.action = action
        if (actionsSet) this.actions = actions
        if (expandToFillSet) this.expandToFill = expandToFill
        if (focusableSet) this.focusable = focusable
        this.type = type ?: this.type
        this.state = state ?: this.state
        if (stylesSet) this.styles = styles
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Separator> = this.constructorRef ?:
          Separator::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor takes is_horizontal, the mask naming which parameters to default,
      // and a marker argument passed as null. With bit 0 set, the null given for is_horizontal is
      // replaced by its default.
      return localConstructor.newInstance(
          isHorizontal,
          mask0,
          null
      ).apply {
        if (actionSet) this.action = action
        if (actionsSet) this.actions = actions
        if (expandToFillSet) this.expandToFill = expandToFill
        if (focusableSet) this.focusable = focusable
        this.type = type ?: this.type
        this.state = state ?: this.state
        if (stylesSet) this.styles = styles
      }
    }
  }

  /**
   * A null Separator throws, so nullable output needs this adapter wrapped with nullSafe(). Every
   * key is written, including those whose property is null.
   */
  override fun toJson(writer: JsonWriter, value_: Separator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_horizontal")
    nullableBooleanAdapter.toJson(writer, value_.isHorizontal)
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
