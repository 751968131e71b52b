/*
 * Converts PLYEventPropertyCarousel to and from a JSON object with five snake_case names. fromJson
 * records each recognized value and clears one bit of mask0 per name seen. It uses the plain
 * constructor when all five names appeared; otherwise it uses a cached, reflectively found
 * constructor that takes the mask, so absent properties get their Kotlin defaults. toJson writes
 * the five names in the options order.
 */
package io.fenteno.models

import io.fenteno.managers.MoshiAdapters
import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import pj.Util

internal class PLYEventPropertyCarouselJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PLYEventPropertyCarousel>() {
    /**
     * Positions 0 to 4 are both the when-branch numbers in fromJson and bits 0 to 4 of mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.a(
            "selected_slide",
            "number_of_slides",
            "is_carousel_auto_playing",
            "default_slide",
            "previous_slide"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi, Int::class.javaObjectType, "selectedSlide", "moshi.adapter(Int::class\u2026tySet(), \"selectedSlide\")")

    private val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType, "isCarouselAutoPlaying", "moshi.adapter(Boolean::c\u2026 \"isCarouselAutoPlaying\")")

    @Volatile
    private var constructorRef: Constructor<PLYEventPropertyCarousel>? = null

    override fun fromJson(reader: JsonReader): PLYEventPropertyCarousel {
        var selectedSlide: Int? = null
        var numberOfSlides: Int? = null
        // false is only a placeholder. If is_carousel_auto_playing is absent, bit 2 stays set and
        // the constructor default is used instead of this value.
        var isCarouselAutoPlaying: Boolean = false
        var defaultSlide: Int? = null
        var previousSlide: Int? = null
        var mask0 = -1
        reader.b()
        while (reader.y()) {
            when (reader.k0(options)) {
                0 -> {
                    selectedSlide = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    numberOfSlides = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // A JSON null for this Boolean throws before bit 2 is cleared, so the property
                    // is never null.
                    isCarouselAutoPlaying = booleanAdapter.fromJson(reader) ?:
                            throw Util.j("isCarouselAutoPlaying", "is_carousel_auto_playing", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    defaultSlide = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    previousSlide = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.f()
        // 0xffffffe0 means bits 0 to 4 are all cleared. Example: JSON with only
        // is_carousel_auto_playing leaves mask0 = 0xfffffffb (bits 0, 1, 3 and 4 still set). The
        // reflective path then supplies defaults for the four slide values. An explicit null slide
        // still clears its bit and yields null.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PLYEventPropertyCarousel(
                selectedSlide = selectedSlide,
                numberOfSlides = numberOfSlides,
                isCarouselAutoPlaying = isCarouselAutoPlaying,
                defaultSlide = defaultSlide,
                previousSlide = previousSlide
            )
        }

        // Reflectively invoke the synthetic constructor with a mask when some parameters are not set
        @Suppress("UNCHECKED_CAST")
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The types mirror the constructor: boxed Int for the nullable slides, primitive
            // boolean for isCarouselAutoPlaying, then the primitive int mask and the Util.c
            // parameter, which is filled with null below. The result is cached in the volatile
            // constructorRef so later calls skip the lookup.
            localConstructor =
                PLYEventPropertyCarousel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    java.lang.Boolean.TYPE,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.c
                ).also { constructorRef = it }
        }
        return localConstructor.newInstance(
            selectedSlide,
            numberOfSlides,
            isCarouselAutoPlaying,
            defaultSlide,
            previousSlide,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PLYEventPropertyCarousel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.z("selected_slide")
        nullableIntAdapter.toJson(writer, value_.selectedSlide)
        writer.z("number_of_slides")
        nullableIntAdapter.toJson(writer, value_.numberOfSlides)
        writer.z("is_carousel_auto_playing")
        booleanAdapter.toJson(writer, value_.isCarouselAutoPlaying)
        writer.z("default_slide")
        nullableIntAdapter.toJson(writer, value_.defaultSlide)
        writer.z("previous_slide")
        nullableIntAdapter.toJson(writer, value_.previousSlide)
        writer.w()
    }

    /**
     * The capacity of 46 is the exact length of the result: 21 characters for
     * GeneratedJsonAdapter(, 24 for PLYEventPropertyCarousel, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PLYEventPropertyCarousel").append(')')
    }
}
