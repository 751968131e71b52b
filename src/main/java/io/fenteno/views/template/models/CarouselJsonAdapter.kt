/*
 * Converts Carousel to and from a JSON object with sixteen keys, using Moshi. The first eight keys
 * map to constructor parameters and are tracked by bits in mask0. When all eight are present,
 * fromJson calls the constructor directly; otherwise it calls the cached Kotlin default-argument
 * constructor. The other eight keys are properties assigned after construction: optional ones only
 * when their key appeared, as recorded by the *Set flags, and type and state only when non-null.
 * Both construction paths end with the same assignments, and toJson writes all sixteen keys in a
 * fixed order.
 */
package io.fenteno.views.template.models

import io.fenteno.ext.ComponentState
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CarouselJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Carousel>() {

    /**
     * Order matters. Indexes 0 to 7 are the constructor parameters and match mask bits 0 to 7; the
     * rest are properties set after construction. The "on_tap" key fills the action property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("page_control", "space_between_tiles", "bounces", "page_control_position", "tile_width", "autoplay", "interval", "infinite", "components", "on_tap", "actions", "expand_to_fill", "focusable", "type", "state", "styles")

    private val nullablePageControlAdapter: JsonAdapter<PageControl?> = moshi.adapter(PageControl::class.java, setOf(), "pageControl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "spaceBetweenTiles")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(), "bounces")

    /**
     * This one String adapter serves both page_control_position and tile_width.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "pageControlPosition")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(), "interval")

    private val nullableListOfNullableComponentAdapter: JsonAdapter<List<Component?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Component::class.java), setOf(), "components")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java, setOf(), "action")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), setOf(), "actions")

    /**
     * type and state have their own adapters, and fromJson rejects a null result from either of
     * them, unlike the nullable adapters above.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "type")

    private val componentStateAdapter: JsonAdapter<ComponentState?> = moshi.adapter(ComponentState::class.java, setOf(), "state")

    private val nullableMapOfStringStyleAdapter: JsonAdapter<Map<String, Style?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Style::class.java), setOf(), "styles")

    @Volatile
    private var constructorRef: Constructor<Carousel>? = null

    override fun fromJson(reader: JsonReader): Carousel {
        var pageControl: PageControl? = null
        var spaceBetweenTiles: Int? = null
        var bounces: Boolean? = null
        var pageControlPosition: String? = null
        var tileWidth: String? = null
        var autoplay: Boolean? = null
        var interval: Long? = null
        var infinite: Boolean? = null
        var components: List<Component?>? = null
        // Each *Set flag records that its key appeared, even with a null value. The matching
        // property is overwritten only then; otherwise it keeps the value Carousel gives it.
        var componentsSet = false
        var action: Action? = null
        var actionSet = false
        var actions: List<Action>? = null
        var actionsSet = false
        var expandToFill: Boolean? = null
        var expandToFillSet = false
        var focusable: Boolean? = null
        var focusableSet = false
        var type: String? = null
        var state: ComponentState? = null
        var styles: Map<String, Style?>? = null
        var stylesSet = false
        // Only bits 0 to 7 are used, one per constructor parameter. The other properties are not
        // part of the constructor's default mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageControl = nullablePageControlAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 0).inv())
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    spaceBetweenTiles = nullableIntAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 1).inv())
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bounces = nullableBooleanAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 2).inv())
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageControlPosition = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 3).inv())
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tileWidth = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 4).inv())
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    autoplay = nullableBooleanAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 5).inv())
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    interval = nullableLongAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 6).inv())
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    infinite = nullableBooleanAdapter.fromJson(reader)

                    // $mask = $mask and ((1 shl 7).inv())
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // From key 8 on, a flag is set instead of a mask bit, because these properties
                    // are assigned after construction.
                    components = nullableListOfNullableComponentAdapter.fromJson(reader)
                    componentsSet = true
                }
                9 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    actionSet = true
                }
                10 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    actionsSet = true
                }
                11 -> {
                    expandToFill = nullableBooleanAdapter.fromJson(reader)
                    expandToFillSet = true
                }
                12 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    focusableSet = true
                }
                13 -> {
                    // A JSON null for type fails through Util.unexpectedNull, which throws a
                    // JsonDataException naming the property and the reader's path. An absent key
                    // just leaves type null here.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                14 -> {
                    // state follows the same rule as type: an explicit null fails, and an absent
                    // key is allowed.
                    state = componentStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                15 -> {
                    styles = nullableMapOfStringStyleAdapter.fromJson(reader)
                    stylesSet = true
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with the low eight bits cleared, meaning all eight constructor keys
        // were read. For example, an object lacking only "interval" leaves bit 6 set, giving
        // 0xffffff40, so it takes the reflective path.
        if (mask0 == 0xffffff00.toInt()) {
            return Carousel(pageControl, spaceBetweenTiles, bounces, pageControlPosition, tileWidth, autoplay, interval, infinite).apply {
                // Guarding the assignment with the flag lets an explicit JSON null replace the
                // initial value, while an absent key leaves the property untouched.
                if (componentsSet) this.components = components
                if (actionSet) this.action = action
                if (actionsSet) this.actions = actions
                if (expandToFillSet) this.expandToFill = expandToFill
                if (focusableSet) this.focusable = focusable
                // A null JSON value for type or state was already rejected, so a null here means
                // the key was absent, and the property keeps its initial value.
                this.type = type ?: this.type
                this.state = state ?: this.state
                if (stylesSet) this.styles = styles
            }
        } else {
            val localConstructor = constructorRef
            // The eight boxed parameter types come first, then the int mask and the marker class,
            // matching the default-argument constructor. The result is cached in constructorRef.
            val constructor = localConstructor
                ?: Carousel::class.java.getDeclaredConstructor(
                    PageControl::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Long::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Bits still set in mask0 make the constructor use those parameters' defaults. The
            // trailing null fills the marker parameter.
            val localInstance = constructor.newInstance(
                pageControl,
                spaceBetweenTiles,
                bounces,
                pageControlPosition,
                tileWidth,
                autoplay,
                interval,
                infinite,
                mask0,
                null
            )
            // These are the same assignments as in the direct path above, so a change to one block
            // must be made in the other as well.
            return localInstance.apply {
                if (componentsSet) this.components = components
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
     * Writes every key in a fixed order, whichever keys were originally read. Whether null values
     * appear depends on the writer's serializeNulls setting. A null Carousel throws, so callers
     * with nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Carousel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_control")
        nullablePageControlAdapter.toJson(writer, value_.pageControl)

        writer.name("space_between_tiles")
        nullableIntAdapter.toJson(writer, value_.spaceBetweenTiles)

        writer.name("bounces")
        nullableBooleanAdapter.toJson(writer, value_.bounces)

        writer.name("page_control_position")
        nullableStringAdapter.toJson(writer, value_.pageControlPosition)

        writer.name("tile_width")
        nullableStringAdapter.toJson(writer, value_.tileWidth)

        writer.name("autoplay")
        nullableBooleanAdapter.toJson(writer, value_.autoplay)

        writer.name("interval")
        nullableLongAdapter.toJson(writer, value_.interval)

        writer.name("infinite")
        nullableBooleanAdapter.toJson(writer, value_.infinite)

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

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("Carousel")
            append(')')
        }
    }
}
