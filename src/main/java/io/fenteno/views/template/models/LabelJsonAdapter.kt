/*
 * Converts Label values to and from JSON: five constructor arguments for text, pricing, highlights
 * and a countdown, plus the on_tap, actions, expand_to_fill, focusable, type, state and styles
 * keys. fromJson reads keys in any order into locals, tracks the constructor arguments in a
 * five-bit mask and the other properties in presence flags. It builds the Label directly or
 * through a cached reflective defaults constructor. The non-constructor properties are assigned
 * afterwards, so their defaults survive missing keys, and toJson writes all twelve keys in options
 * order.
 */
package io.fenteno.views.template.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.fenteno.ext.ComponentState
import java.lang.reflect.Constructor

class LabelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Label>() {
    /**
     * introText reads from "intro_price_text" and action from "on_tap"; the when branches in
     * fromJson switch on each name's index in this list, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text",
        "intro_price_text", "plan_vendor_id", "highlights", "countdown_in_seconds",
        "on_tap", "actions", "expand_to_fill", "focusable", "type", "state", "styles")

    /**
     * Used for text, intro_price_text and plan_vendor_id alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val nullableListOfHighlightAdapter: JsonAdapter<List<Highlight>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Highlight::class.java),
        emptySet(), "highlights")

    /**
     * Boxed, so countdown_in_seconds may be JSON null as well as absent.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "countdownInSeconds")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
        emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
        emptySet(), "actions")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "expandToFill")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val componentStateAdapter: JsonAdapter<ComponentState> =
        moshi.adapter(ComponentState::class.java, emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.javaObjectType, String::class.java,
        Style::class.java), emptySet(), "styles")

    /**
     * Stored the first time a Label is read with a constructor argument missing, then reused;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    @Suppress("RestrictedApi")
    private var constructorRef: Constructor<Label>? = null

    override fun fromJson(reader: JsonReader): Label {
        var text: String? = null
        var introText: String? = null
        var planVendorId: String? = null
        var highlights: List<Highlight>? = null
        var countdownInSeconds: Long? = null
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // Bits 0 through 4 map to text, introText, planVendorId, highlights and
        // countdownInSeconds, the constructor's parameter order.
        var mask0 = -1
        // Each flag separates a missing key from one present with null, since both leave the local
        // null.
        var actionSet = false
        var actionsSet = false
        var expandToFillSet = false
        var focusableSet = false
        var stylesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    introText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    planVendorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    highlights = nullableListOfHighlightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    countdownInSeconds = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = true
                }
                6 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = true
                }
                7 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = true
                }
                8 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = true
                }
                9 -> {
                    // type and state must not be JSON null; a null aborts the read with a
                    // JsonDataException naming the field and path, while a missing key is allowed.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                10 -> {
                    state = componentStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                11 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
            }
        }
        reader.endObject()
        // All constructor parameters present: call it directly, else use the defaults constructor with the mask
        val result: Label = if (mask0 == 0xffffffe0.toInt()) {
            // Taken when mask0 is 0xffffffe0, that is -1 with its low five bits cleared because
            // all five constructor keys appeared.
            Label(
                text = text,
                introText = introText,
                planVendorId = planVendorId,
                highlights = highlights,
                countdownInSeconds = countdownInSeconds
            )
        } else {
            // For example, JSON with only "text" and "highlights" clears bits 0 and 3, leaving
            // 0xfffffff6; bits 1, 2 and 4 stay set, so introText, planVendorId and
            // countdownInSeconds take their declared defaults. The parameter types must match the
            // constructor exactly, with Long boxed.
            val localConstructor: Constructor<Label> = constructorRef ?:
                Label::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Reflection wraps any exception thrown inside the constructor in an
            // InvocationTargetException.
            localConstructor.newInstance(
                text,
                introText,
                planVendorId,
                highlights,
                countdownInSeconds,
                mask0,
                null
            )
        }
        // An explicit null clears the property, while a missing key keeps Label's initial value.
        if (actionSet) result.action = action
        if (actionsSet) result.actions = actions
        if (expandToFillSet) result.expandToFill = expandToFill
        if (focusableSet) result.focusable = focusable
        // An absent type or state key writes the existing value back, leaving it unchanged.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet) result.styles = styles
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Label?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in this fixed order whatever order they were read in; null values are
        // emitted or dropped per the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("intro_price_text")
        nullableStringAdapter.toJson(writer, value_.introText)
        writer.name("plan_vendor_id")
        nullableStringAdapter.toJson(writer, value_.planVendorId)
        writer.name("highlights")
        nullableListOfHighlightAdapter.toJson(writer, value_.highlights)
        writer.name("countdown_in_seconds")
        nullableLongAdapter.toJson(writer, value_.countdownInSeconds)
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

    override fun toString(): String = "GeneratedJsonAdapter(Label)"
}
