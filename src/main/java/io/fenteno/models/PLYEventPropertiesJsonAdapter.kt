/*
 * Converts PLYEventProperties to and from a JSON object whose snake_case names are listed in
 * options. fromJson reads each recognized value into a local. For every defaulted parameter it
 * sees, it clears one bit in mask0 or mask1. It then builds the object in one of two ways: through
 * the normal constructor when every defaulted parameter was present, or otherwise through a
 * reflectively found constructor that also takes both masks. toJson writes all forty names back in
 * the same order as options, using the same per-type adapters, which are built once from the given
 * Moshi; the only mutable state is the cached reflective constructor.
 */
package io.fenteno.models

import io.fenteno.managers.MoshiAdapters
import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

internal class PLYEventPropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PLYEventProperties>() {
    /**
     * The when branches in fromJson are numbered by position in this list. Positions 0 to 31 map
     * to bits 0 to 31 of mask0, and positions 32 to 39 map to bits 0 to 7 of mask1. Inserting or
     * reordering a name therefore shifts the branch numbers, the bit constants, the full-mask
     * check and the reflective parameter order together; appending is the only change that leaves
     * existing entries alone.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.a(
            "sdk_version",
            "event_name",
            "event_created_at_ms",
            "event_created_at",
            "displayed_presentation",
            "placement_id",
            "audience_id",
            "user_id",
            "anonymous_user_id",
            "purchasable_plans",
            "deeplink_identifier",
            "source_identifier",
            "selected_plan",
            "previous_selected_plan",
            "selected_presentation",
            "previous_selected_presentation",
            "link_identifier",
            "carousels",
            "language",
            "device",
            "os_version",
            "type",
            "error_message",
            "cancellation_reason_id",
            "cancellation_reason",
            "plan",
            "selected_product",
            "plan_change_type",
            "running_subscriptions",
            "content_id",
            "session_duration",
            "session_count",
            "app_installed_at",
            "app_installed_at_ms",
            "screen_duration",
            "screen_displayed_at",
            "screen_displayed_at_ms",
            "ab_test_id",
            "ab_test_variant_id",
            "paywall_request_duration_in_ms"
        )

    /**
     * Shared by the four non-nullable String properties: sdk_version, event_name, event_created_at
     * and os_version. When it yields null, the callers in fromJson throw instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, "sdkVersion", "moshi.adapter(String::cl\u2026et(),\n      \"sdkVersion\")")

    /**
     * Built from the primitive long class, so it serves only event_created_at_ms; the nullable
     * Long properties use nullableLongAdapter, built from the boxed class.
     */
    private val longAdapter: JsonAdapter<Long> = MoshiAdapters.adapter(moshi, Long::class.javaPrimitiveType, "eventCreatedAtMs", "moshi.adapter(Long::clas\u2026      \"eventCreatedAtMs\")")

    /**
     * Serves every String? property. A JSON null read through it is stored as null and still
     * counts as present, because the branch clears its bit anyway.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class.java, "displayedPresentation", "moshi.adapter(String::cl\u2026 \"displayedPresentation\")")

    private val nullableListOfPLYEventPropertyPlanAdapter: JsonAdapter<List<PLYEventPropertyPlan>?> = moshi.c(Types.d(List::class.java, PLYEventPropertyPlan::class.java), emptySet(), "purchasablePlans")

    private val nullableListOfPLYEventPropertyCarouselAdapter: JsonAdapter<List<PLYEventPropertyCarousel>?> = moshi.c(Types.d(List::class.java, PLYEventPropertyCarousel::class.java), emptySet(), "carousels")

    private val nullableListOfPLYEventPropertySubscriptionAdapter: JsonAdapter<List<PLYEventPropertySubscription>?> = moshi.c(Types.d(List::class.java, PLYEventPropertySubscription::class.java), emptySet(), "runningSubscriptions")

    /**
     * Built from the boxed Long class and shared by session_duration, app_installed_at_ms,
     * screen_duration, screen_displayed_at_ms and paywall_request_duration_in_ms.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = MoshiAdapters.adapter(moshi, Long::class.javaObjectType, "sessionDuration", "moshi.adapter(Long::clas\u2026Set(), \"sessionDuration\")")

    /**
     * Used only for session_count, the single Int? property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi, Int::class.javaObjectType, "sessionCount", "moshi.adapter(Int::class\u2026ptySet(), \"sessionCount\")")

    /**
     * Caches the constructor found on the reflective path so the lookup is not repeated on later
     * calls. The field is volatile so a value stored by one thread is seen by others; two threads
     * arriving before it is set may both do the lookup, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<PLYEventProperties>? = null

    /**
     * Returns a new PLYEventProperties or throws; it never returns null. If a name occurs twice,
     * the later value overwrites the earlier one and clears the same bit again, so the last
     * occurrence wins. For a non-nullable property, a later null still throws.
     */
    override fun fromJson(reader: JsonReader): PLYEventProperties {
        // The initial null and 0 values are placeholders only. On the direct path every defaulted
        // local has been assigned from JSON. On the reflective path, any local whose bit is still
        // set is replaced by the constructor default. eventName has no bit and is null-checked
        // before use, so none of these starting values ever reaches the built object.
        var sdkVersion: String? = null
        var eventName: String? = null
        var eventCreatedAtMs: Long = 0L
        var eventCreatedAt: String? = null
        var displayedPresentation: String? = null
        var placementId: String? = null
        var audienceId: String? = null
        var userId: String? = null
        var anonymousUserId: String? = null
        var purchasablePlans: List<PLYEventPropertyPlan>? = null
        var deeplinkIdentifier: String? = null
        var sourceIdentifier: String? = null
        var selectedPlan: String? = null
        var previousSelectedPlan: String? = null
        var selectedPresentation: String? = null
        var previousSelectedPresentation: String? = null
        var linkIdentifier: String? = null
        var carousels: List<PLYEventPropertyCarousel>? = null
        var language: String? = null
        var device: String? = null
        var osVersion: String? = null
        var type: String? = null
        var errorMessage: String? = null
        var cancellationReasonId: String? = null
        var cancellationReason: String? = null
        var plan: String? = null
        var selectedProduct: String? = null
        var planChangeType: String? = null
        var runningSubscriptions: List<PLYEventPropertySubscription>? = null
        var contentId: String? = null
        var sessionDuration: Long? = null
        var sessionCount: Int? = null
        var appInstalledAt: String? = null
        var appInstalledAtMs: Long? = null
        var screenDuration: Long? = null
        var screenDisplayedAt: String? = null
        var screenDisplayedAtMs: Long? = null
        var abTestId: String? = null
        var abTestVariantId: String? = null
        var paywallRequestDurationInMs: Long? = null
        // Both masks start with every bit set, meaning no defaulted parameter has been seen yet;
        // each recognized name then clears its own bit. Clearing happens after the value is read,
        // so a branch that throws leaves its bit untouched.
        var mask0 = -1
        var mask1 = -1
        reader.b()
        while (reader.y()) {
            when (reader.k0(options)) {
                0 -> {
                    // An explicit null here throws instead of being stored. Bit 0 is cleared only
                    // after a non-null value has been assigned, and the direct path's cast of
                    // sdkVersion to String relies on that order.
                    sdkVersion = stringAdapter.fromJson(reader) ?:
                            throw Util.j("sdkVersion", "sdk_version", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // event_name clears no bit, so it plays no part in choosing the constructor, and
                // bit 1 of mask0 stays set in every outcome. Its presence is enforced after the
                // loop, on whichever path builds the object.
                1 -> eventName = stringAdapter.fromJson(reader) ?:
                        throw Util.j("eventName", "event_name", reader)

                2 -> {
                    // If event_created_at_ms is absent, the local stays 0L. Bit 2 then stays set,
                    // so the reflective path passes 0L but the constructor default replaces it.
                    eventCreatedAtMs = longAdapter.fromJson(reader) ?:
                            throw Util.j("eventCreatedAtMs", "event_created_at_ms", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    eventCreatedAt = stringAdapter.fromJson(reader) ?:
                            throw Util.j("eventCreatedAt", "event_created_at", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // An explicit null clears bit 4 just as a string does. A JSON null therefore
                    // produces a null property, while a missing name produces the constructor
                    // default. The same distinction holds for every nullable branch below,
                    // including the list and number branches.
                    displayedPresentation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    placementId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    audienceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    anonymousUserId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    // The list adapter may return null for an explicit JSON null; the bit is still
                    // cleared, so null, not the default, is passed on.
                    purchasablePlans = nullableListOfPLYEventPropertyPlanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    deeplinkIdentifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    sourceIdentifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    selectedPlan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    previousSelectedPlan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    selectedPresentation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    previousSelectedPresentation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    linkIdentifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    carousels = nullableListOfPLYEventPropertyCarouselAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    device = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    // os_version is the only non-nullable String after position 3, and it follows
                    // the same throw-on-null, clear-after-assign order as sdk_version. The direct
                    // path's cast of osVersion relies on that order too.
                    osVersion = stringAdapter.fromJson(reader) ?:
                            throw Util.j("osVersion", "os_version", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    cancellationReasonId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    cancellationReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    plan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    selectedProduct = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    planChangeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    runningSubscriptions = nullableListOfPLYEventPropertySubscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    contentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    sessionDuration = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    sessionCount = nullableIntAdapter.fromJson(reader)
                    // Position 31 is the top bit of mask0, so this constant clears the sign bit.
                    // Afterwards the mask can turn positive, which is why the full-mask test
                    // compares against the exact value 0x00000002.
                    mask0 = mask0 and 0x7fffffff.toInt()
                }

                32 -> {
                    appInstalledAt = nullableStringAdapter.fromJson(reader)
                    // From position 32 on, the bits restart at bit 0 of mask1: app_installed_at
                    // clears bit 0, and paywall_request_duration_in_ms at position 39 clears bit
                    // 7. Bits 8 to 31 of mask1 are never cleared.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    appInstalledAtMs = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    screenDuration = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                35 -> {
                    screenDisplayedAt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                36 -> {
                    screenDisplayedAtMs = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                37 -> {
                    abTestId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }

                38 -> {
                    abTestVariantId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }

                39 -> {
                    paywallRequestDurationInMs = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.f()
        // Example: an object containing all forty names ends with mask0 = 0x00000002 (only the
        // unused bit 1 left) and mask1 = 0xffffff00 (low eight bits cleared), so this branch runs.
        // If session_count alone is missing, bit 31 stays set, mask0 is 0x80000002, and the
        // reflective path runs instead. The casts of sdkVersion, eventCreatedAt and osVersion to
        // String cannot fail here, because bits 0, 3 and 20 are cleared only after non-null
        // assignments.
        if (mask0 == 0x00000002 && mask1 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return PLYEventProperties(
                sdkVersion = sdkVersion as String,
                eventName = eventName ?: throw Util.e("eventName", "event_name", reader),
                eventCreatedAtMs = eventCreatedAtMs,
                eventCreatedAt = eventCreatedAt as String,
                displayedPresentation = displayedPresentation,
                placementId = placementId,
                audienceId = audienceId,
                userId = userId,
                anonymousUserId = anonymousUserId,
                purchasablePlans = purchasablePlans,
                deeplinkIdentifier = deeplinkIdentifier,
                sourceIdentifier = sourceIdentifier,
                selectedPlan = selectedPlan,
                previousSelectedPlan = previousSelectedPlan,
                selectedPresentation = selectedPresentation,
                previousSelectedPresentation = previousSelectedPresentation,
                linkIdentifier = linkIdentifier,
                carousels = carousels,
                language = language,
                device = device,
                osVersion = osVersion as String,
                type = type,
                errorMessage = errorMessage,
                cancellationReasonId = cancellationReasonId,
                cancellationReason = cancellationReason,
                plan = plan,
                selectedProduct = selectedProduct,
                planChangeType = planChangeType,
                runningSubscriptions = runningSubscriptions,
                contentId = contentId,
                sessionDuration = sessionDuration,
                sessionCount = sessionCount,
                appInstalledAt = appInstalledAt,
                appInstalledAtMs = appInstalledAtMs,
                screenDuration = screenDuration,
                screenDisplayedAt = screenDisplayedAt,
                screenDisplayedAtMs = screenDisplayedAtMs,
                abTestId = abTestId,
                abTestVariantId = abTestVariantId,
                paywallRequestDurationInMs = paywallRequestDurationInMs
            )
        }

        // Reflectively invoke the synthetic constructor with a mask when some parameters are not set
        @Suppress("UNCHECKED_CAST")
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The types must match the Kotlin constructor exactly and in order: forty property
            // types, with the primitive long for eventCreatedAtMs and boxed classes for the
            // nullable numbers, then two int masks and a last parameter of type Util.c. Any
            // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            localConstructor =
                PLYEventProperties::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    java.lang.Long.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    Util.c
                ).also { constructorRef = it }
        }
        // Arguments follow the order of the types above. For each parameter whose bit is still set
        // in mask0 or mask1, Kotlin's default-argument constructor uses the declared default and
        // ignores the passed local. The trailing null fills the Util.c parameter. eventName is
        // checked again here because it has no default to fall back on.
        return localConstructor.newInstance(
            sdkVersion,
            eventName ?: throw Util.e("eventName", "event_name", reader),
            eventCreatedAtMs,
            eventCreatedAt,
            displayedPresentation,
            placementId,
            audienceId,
            userId,
            anonymousUserId,
            purchasablePlans,
            deeplinkIdentifier,
            sourceIdentifier,
            selectedPlan,
            previousSelectedPlan,
            selectedPresentation,
            previousSelectedPresentation,
            linkIdentifier,
            carousels,
            language,
            device,
            osVersion,
            type,
            errorMessage,
            cancellationReasonId,
            cancellationReason,
            plan,
            selectedProduct,
            planChangeType,
            runningSubscriptions,
            contentId,
            sessionDuration,
            sessionCount,
            appInstalledAt,
            appInstalledAtMs,
            screenDuration,
            screenDisplayedAt,
            screenDisplayedAtMs,
            abTestId,
            abTestVariantId,
            paywallRequestDurationInMs,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Each property is handed to the same adapter fromJson uses for its name, in the order of
     * options. Whether null properties appear in the output is decided by those adapters and the
     * writer, not here.
     */
    override fun toJson(writer: JsonWriter, value_: PLYEventProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.z("sdk_version")
        stringAdapter.toJson(writer, value_.sdkVersion)
        writer.z("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.z("event_created_at_ms")
        longAdapter.toJson(writer, value_.eventCreatedAtMs)
        writer.z("event_created_at")
        stringAdapter.toJson(writer, value_.eventCreatedAt)
        writer.z("displayed_presentation")
        nullableStringAdapter.toJson(writer, value_.displayedPresentation)
        writer.z("placement_id")
        nullableStringAdapter.toJson(writer, value_.placementId)
        writer.z("audience_id")
        nullableStringAdapter.toJson(writer, value_.audienceId)
        writer.z("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.z("anonymous_user_id")
        nullableStringAdapter.toJson(writer, value_.anonymousUserId)
        writer.z("purchasable_plans")
        nullableListOfPLYEventPropertyPlanAdapter.toJson(writer, value_.purchasablePlans)
        writer.z("deeplink_identifier")
        nullableStringAdapter.toJson(writer, value_.deeplinkIdentifier)
        writer.z("source_identifier")
        nullableStringAdapter.toJson(writer, value_.sourceIdentifier)
        writer.z("selected_plan")
        nullableStringAdapter.toJson(writer, value_.selectedPlan)
        writer.z("previous_selected_plan")
        nullableStringAdapter.toJson(writer, value_.previousSelectedPlan)
        writer.z("selected_presentation")
        nullableStringAdapter.toJson(writer, value_.selectedPresentation)
        writer.z("previous_selected_presentation")
        nullableStringAdapter.toJson(writer, value_.previousSelectedPresentation)
        writer.z("link_identifier")
        nullableStringAdapter.toJson(writer, value_.linkIdentifier)
        writer.z("carousels")
        nullableListOfPLYEventPropertyCarouselAdapter.toJson(writer, value_.carousels)
        writer.z("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.z("device")
        nullableStringAdapter.toJson(writer, value_.device)
        writer.z("os_version")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.z("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.z("error_message")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.z("cancellation_reason_id")
        nullableStringAdapter.toJson(writer, value_.cancellationReasonId)
        writer.z("cancellation_reason")
        nullableStringAdapter.toJson(writer, value_.cancellationReason)
        writer.z("plan")
        nullableStringAdapter.toJson(writer, value_.plan)
        writer.z("selected_product")
        nullableStringAdapter.toJson(writer, value_.selectedProduct)
        writer.z("plan_change_type")
        nullableStringAdapter.toJson(writer, value_.planChangeType)
        writer.z("running_subscriptions")
        nullableListOfPLYEventPropertySubscriptionAdapter.toJson(writer, value_.runningSubscriptions)
        writer.z("content_id")
        nullableStringAdapter.toJson(writer, value_.contentId)
        writer.z("session_duration")
        nullableLongAdapter.toJson(writer, value_.sessionDuration)
        writer.z("session_count")
        nullableIntAdapter.toJson(writer, value_.sessionCount)
        writer.z("app_installed_at")
        nullableStringAdapter.toJson(writer, value_.appInstalledAt)
        writer.z("app_installed_at_ms")
        nullableLongAdapter.toJson(writer, value_.appInstalledAtMs)
        writer.z("screen_duration")
        nullableLongAdapter.toJson(writer, value_.screenDuration)
        writer.z("screen_displayed_at")
        nullableStringAdapter.toJson(writer, value_.screenDisplayedAt)
        writer.z("screen_displayed_at_ms")
        nullableLongAdapter.toJson(writer, value_.screenDisplayedAtMs)
        writer.z("ab_test_id")
        nullableStringAdapter.toJson(writer, value_.abTestId)
        writer.z("ab_test_variant_id")
        nullableStringAdapter.toJson(writer, value_.abTestVariantId)
        writer.z("paywall_request_duration_in_ms")
        nullableLongAdapter.toJson(writer, value_.paywallRequestDurationInMs)
        writer.w()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for
     * GeneratedJsonAdapter(, 18 for PLYEventProperties, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PLYEventProperties").append(')')
    }
}
