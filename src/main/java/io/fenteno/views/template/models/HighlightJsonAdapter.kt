/*
 * Converts a Highlight to and from JSON with the keys range, on_tap, state and styles. range and
 * on_tap are constructor arguments, so fromJson records which of them it saw in a bit mask and
 * picks a construction path from that mask. state and styles are assigned afterwards as
 * properties. The reflective constructor used when an argument is missing is looked up once and
 * cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HighlightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Highlight>() {
    private val options: JsonReader.Options = JsonReader.Options.of( "range",
            "on_tap",
            "state",
            "styles")

    private val nullableHighlightRangeAdapter: JsonAdapter<HighlightRange?> =
            moshi.adapter(HighlightRange::class.java, emptySet(), "range")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val componentStateAdapter: JsonAdapter<ComponentState> =
            moshi.adapter(ComponentState::class.java, emptySet(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Style::class.java), emptySet(), "styles")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads racing on
     * first use may both look it up, and either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<Highlight>? = null

    override fun fromJson(reader: JsonReader): Highlight {
        var range: HighlightRange? = null
        var action: Action? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // Each constructor parameter that was read clears its bit.
        var mask = -1
        var stylesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    range = nullableHighlightRangeAdapter.fromJson(reader)
                    // Bit 0 tracks range and bit 1 tracks action; a bit that is still set means
                    // that argument was not read.
                    mask = mask and 1.inv()
                }
                1 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    state = componentStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                3 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Highlight
        // -1 with bits 0 and 1 cleared is -4, so this branch runs only when both range and action
        // were present, even as JSON null, and the plain constructor is enough.
        if (mask == -4) {
            result = Highlight(range, action)
        } else {
            // Missing parameters take their defaults through the synthetic constructor.
            val localConstructor: Constructor<Highlight> = this.constructorRef ?:
                    Highlight::class.java.getDeclaredConstructor(HighlightRange::class.java,
                        Action::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A set bit tells Kotlin's default-argument constructor to use the declared default.
            // For example, reading only range gives mask -2, so action takes its default; reading
            // neither leaves -1, so both do. The trailing null fills the marker parameter.
            result = localConstructor.newInstance(
            range, action, mask, null)
        }
        // An absent state keeps the constructor's value; a present state was already checked to be
        // non-null.
        result.state = state ?: result.state
        if (stylesSet) {
            result.styles = styles
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Highlight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("range")
        nullableHighlightRangeAdapter.toJson(writer, value_.range)
        writer.name("on_tap")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("state")
        componentStateAdapter.toJson(writer, value_.state)
        writer.name("styles")
        nullableMapOfStringStyleAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
                append("GeneratedJsonAdapter(").append("Highlight").append(')')
            }
}
