/*
 * Converts Image objects to and from JSON through Moshi, delegating each field to a nested adapter
 * fetched from the Moshi instance at construction. Reading collects the recognized keys into
 * locals, marks the three constructor arguments in a bit mask and the other properties in presence
 * flags, builds the Image, then assigns the remaining properties. When a constructor key is
 * missing, a reflectively found defaults constructor is used and cached. Writing emits all ten
 * keys in a fixed order.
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

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * numbered by it, so reordering or inserting a name means renumbering those branches; the
     * action property travels under "on_tap".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image_url",
        "content_mode", "sizes", "on_tap", "actions", "expand_to_fill", "focusable", "type",
        "state", "styles")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")

    private val nullableListOfImageSizeAdapter: JsonAdapter<List<ImageSize>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImageSize::class.java),
        emptySet(), "sizes")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
        emptySet(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
        emptySet(), "actions")

    /**
     * Shared by expand_to_fill and focusable; the boxed type lets a JSON null arrive as null.
     */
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
     * Filled on the first read that lacks a constructor argument and reused afterwards; volatile
     * so a reference stored by one thread is seen by others.
     */
    @Volatile
    @Suppress("RestrictedApi")
    private var constructorRef: Constructor<Image>? = null

    override fun fromJson(reader: JsonReader): Image {
        var imageUrl: String? = null
        var contentMode: String? = null
        var sizes: List<ImageSize>? = null
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null
        // Starts with every bit set; bits 0, 1 and 2 stand for imageUrl, contentMode and sizes and
        // are cleared when their key appears, even with a null value, so an explicit null is
        // passed on instead of the default.
        var mask0 = -1
        // A null local cannot tell a missing key from an explicit JSON null, so these flags record
        // presence.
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
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contentMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sizes = nullableListOfImageSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = true
                }
                4 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = true
                }
                5 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = true
                }
                6 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = true
                }
                7 -> {
                    // A missing type key is allowed, but an explicit null throws a
                    // JsonDataException naming the field and the reader's path.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                8 -> {
                    state = componentStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                9 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
            }
        }
        reader.endObject()
        // All constructor parameters present: call it directly, else use the defaults constructor with the mask
        val result: Image = if (mask0 == 0xfffffff8.toInt()) {
            // Reached when mask0 is 0xfffffff8, meaning bits 0 to 2 were all cleared.
            Image(
                imageUrl = imageUrl,
                contentMode = contentMode,
                sizes = sizes
            )
        } else {
            // Kotlin's defaults constructor takes the arguments, an int whose set bits select
            // defaults, and a marker. For example, JSON with only "sizes" leaves mask0 at
            // 0xfffffffb, so bits 0 and 1 stay set and imageUrl and contentMode take their
            // declared defaults.
            val localConstructor: Constructor<Image> = constructorRef ?:
                Image::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                imageUrl,
                contentMode,
                sizes,
                mask0,
                null
            )
        }
        // Assigned only when the key was seen, so an absent key keeps the value Image starts with.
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

    override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are written too; the writer's serializeNulls setting decides whether
        // those pairs reach the output.
        writer.beginObject()
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("content_mode")
        nullableStringAdapter.toJson(writer, value_.contentMode)
        writer.name("sizes")
        nullableListOfImageSizeAdapter.toJson(writer, value_.sizes)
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

    override fun toString(): String = "GeneratedJsonAdapter(Image)"
}
