/*
 * Converts between JSON objects and Video through Moshi, covering eleven keys. fromJson tracks the
 * four constructor keys as cleared bits in an Int mask. When all four appeared it calls the plain
 * constructor; otherwise it calls a reflected constructor that takes the mask. It then assigns the
 * remaining properties onto the new instance. The reflected Constructor is looked up once and
 * cached in a volatile field that later reads share. toJson writes every key back, with the
 * constructor keys first.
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

/**
 * Reads and writes Video. The keys video_url, is_muted, content_mode and repeat go through the
 * constructor so that its defaults apply. The other keys are assigned afterwards, and only when
 * present.
 */
class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {

    @Volatile
    private var constructorRef: Constructor<Video>? = null

    /**
     * These indices drive the when branches in fromJson. repeat sits last, at index 10, even
     * though it is a constructor key, so its mask bit is 8 and does not follow its index.
     */
    private val options = JsonReader.Options.of(
        "video_url", "is_muted", "content_mode", "on_tap", "actions", "expand_to_fill", "focusable", "type", "state", "styles", "repeat"
    )

    /**
     * Shared by video_url and content_mode. Its nullability lets video_url stay null, while
     * content_mode rejects null through its own check in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "videoUrl")
    /**
     * Used for is_muted, repeat, expand_to_fill and focusable; only is_muted and repeat turn a
     * JSON null into an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isMuted")
    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter<Action?>(Action::class.java, emptySet(), "action")
    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> = moshi.adapter<List<Action>?>(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(), "actions")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val componentStateAdapter: JsonAdapter<ComponentState> = moshi.adapter<ComponentState>(ComponentState::class.java, emptySet(), "state")
    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style>?> = moshi.adapter<Map<String, Style>?>(Types.newParameterizedType(Map::class.java, String::class.java, Style::class.java), emptySet(), "styles")

    override fun fromJson(reader: JsonReader): Video {
        var videoUrl: String? = null
        var isMuted: Boolean? = false
        var contentMode: String? = null
        var repeat: Boolean? = true
        var action: Action? = null
        var actions: List<Action>? = null
        var expandToFill: Boolean? = null
        var focusable: Boolean? = null
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style>? = null

        // Each constructor field read from the JSON clears its bit
        var mask = -1
        // These five properties are assigned after construction, and only when their key appeared.
        // type and state have no flag; the null fallbacks at the end handle them instead.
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
                    videoUrl = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks videoUrl as supplied even when the JSON value is null,
                    // so an explicit null replaces the constructor default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit null for is_muted throws the exception built by
                    // Util.unexpectedNull, which names the property, the key and the reader path.
                    // It does not fall back to the default.
                    isMuted = nullableBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMuted", "is_muted", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    contentMode = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentMode", "content_mode", reader)
                    mask = mask and 4.inv()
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
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                8 -> {
                    state = componentStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                9 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
                10 -> {
                    repeat = nullableBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeat", "repeat", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        val result: Video
        // Bits 0 to 3 start set in -1; clearing all four leaves -1 and 15.inv(), which is -16. Any
        // other value means a constructor field was missing. For example, with only video_url
        // present the mask is -2, so isMuted, contentMode and repeat take their defaults.
        if (mask == -16) {
            // The casts cannot fail here: a mask of -16 means is_muted, content_mode and repeat
            // were all read, and each of those branches throws on null.
            result = Video(videoUrl = videoUrl, isMuted = isMuted as Boolean, contentMode = contentMode as String, repeat = repeat as Boolean)
        } else {
            // Missing constructor fields fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<Video> = this.constructorRef
                ?: Video::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With is_muted and repeat present, bits 1 and 3 are cleared from -1, which gives -11.
            // Bits 0 and 2 stay set, so videoUrl and contentMode take Video's defaults and the
            // values passed for them are ignored. The trailing null fills the marker parameter.
            result = localConstructor.newInstance(videoUrl, isMuted, contentMode, repeat, mask, null)
        }
        // An explicit null overwrites whatever the constructor set, while an absent key leaves it
        // unchanged.
        if (actionSet) result.action = action
        if (actionsSet) result.actions = actions
        if (expandToFillSet) result.expandToFill = expandToFill
        if (focusableSet) result.focusable = focusable
        // When type or state was absent the local is still null, so the property keeps the value
        // the constructor gave it.
        result.type = type ?: result.type
        result.state = state ?: result.state
        if (stylesSet) result.styles = styles
        return result
    }

    /**
     * Writes all eleven keys, null values included, so the writer's serializeNulls setting decides
     * whether null-valued keys appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("video_url")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.name("is_muted")
        nullableBooleanAdapter.toJson(writer, value.isMuted)
        writer.name("content_mode")
        nullableStringAdapter.toJson(writer, value.contentMode)
        // repeat is written fourth, next to the other constructor keys, unlike its last place in
        // options; key order does not affect reading.
        writer.name("repeat")
        nullableBooleanAdapter.toJson(writer, value.repeat)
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
     * GeneratedJsonAdapter(Video) is also 27 characters, the builder's initial capacity.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Video").append(')')
    }
}
