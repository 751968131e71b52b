/*
 * Converts a JSON object with sixteen snake_case keys to and from PLYSubscription, reading every
 * property through a nullable adapter. fromJson accepts keys in any order, stores each value in a
 * local, and records which keys appeared by clearing bits in a 32-bit mask. When every key was
 * seen, it calls the plain constructor. Otherwise it calls a cached reflective constructor that
 * takes the mask, so absent properties get the constructor's default values. toJson writes all
 * sixteen keys in a fixed order, using the same sub-adapters that fromJson reads with.
 */
package io.fenteno.models

import io.fenteno.ext.PLYEnvironment
import io.fenteno.ext.PLYOfferType
import io.fenteno.ext.PLYSubscriptionStatus
import io.fenteno.ext.StoreType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PLYSubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PLYSubscription>() {
    /**
     * selectName returns a position in this list, so the order here must match the 0 to 15
     * branches in fromJson and the bit each branch clears. Reordering or inserting a name without
     * updating both would put values in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "store_type",
        "purchase_token", "plan_id", "cancelled_at", "next_renewal_at", "original_purchased_at",
        "purchased_at", "offer_type", "environment", "store_country", "is_family_shared",
        "content_id", "offer_identifier", "subscription_status", "plan")

    /**
     * One String adapter serves all ten string fields. The third argument only names a field for
     * Moshi's reporting and does not restrict where the adapter is used.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStoreTypeAdapter: JsonAdapter<StoreType?> =
        moshi.adapter(StoreType::class.java, emptySet(), "storeType")

    private val nullablePLYOfferTypeAdapter: JsonAdapter<PLYOfferType?> =
        moshi.adapter(PLYOfferType::class.java, emptySet(), "offerType")

    private val nullablePLYEnvironmentAdapter: JsonAdapter<PLYEnvironment?> =
        moshi.adapter(PLYEnvironment::class.java, emptySet(), "environment")

    /**
     * The boxed Boolean class is requested so that a JSON null can be read and written, which a
     * primitive boolean could not hold.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFamilyShared")

    private val nullablePLYSubscriptionStatusAdapter: JsonAdapter<PLYSubscriptionStatus?> =
        moshi.adapter(PLYSubscriptionStatus::class.java, emptySet(), "subscriptionStatus")

    private val nullablePLYPlanAdapter: JsonAdapter<PLYPlan?> =
        moshi.adapter(PLYPlan::class.java, emptySet(), "plan")

    /**
     * Caches the reflective constructor after its first lookup. Volatile makes a stored reference
     * visible to other threads; two threads racing here at worst each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<PLYSubscription>? = null

    override fun fromJson(reader: JsonReader): PLYSubscription {
        // -1 has all 32 bits set. Key index i clears bit i, so after the loop each bit still set
        // marks a key absent from the JSON.
        var mask = -1
        reader.beginObject()
        var storeType: StoreType? = null
        var id: String? = null
        var purchaseToken: String? = null
        var planId: String? = null
        var cancelledAt: String? = null
        var nextRenewalAt: String? = null
        var originalPurchasedAt: String? = null
        var purchasedAt: String? = null
        var environment: PLYEnvironment? = null
        var isFamilyShared: Boolean? = null
        var offerType: PLYOfferType? = null
        var offerIdentifier: String? = null
        var subscriptionStatus: PLYSubscriptionStatus? = null
        var plan: PLYPlan? = null
        var storeCountry: String? = null
        var contentId: String? = null
        while (reader.hasNext()) {
            // An unknown name returns -1 without consuming the name, which is why that branch must
            // call skipName itself.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is an explicit null. A present
                    // null therefore overrides a default, while an absent key keeps it. A repeated
                    // key simply overwrites the earlier value.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    storeType = nullableStoreTypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    purchaseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    planId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    cancelledAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    nextRenewalAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    originalPurchasedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    purchasedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    offerType = nullablePLYOfferTypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    environment = nullablePLYEnvironmentAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    storeCountry = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    isFamilyShared = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    contentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    offerIdentifier = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    subscriptionStatus = nullablePLYSubscriptionStatusAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    plan = nullablePLYPlanAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name, so
                    // extra keys are tolerated rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xffff0000 means bits 0 to 15 were all cleared, so every key was present and
        // no defaults are needed. For example, JSON holding only "id" and "plan" leaves the mask
        // at 0xffff7ffe and takes the reflective branch.
        if (mask == 0xffff0000.toInt()) {
            return PLYSubscription(
                id = id,
                storeType = storeType,
                purchaseToken = purchaseToken,
                planId = planId,
                cancelledAt = cancelledAt,
                nextRenewalAt = nextRenewalAt,
                originalPurchasedAt = originalPurchasedAt,
                purchasedAt = purchasedAt,
                offerType = offerType,
                environment = environment,
                storeCountry = storeCountry,
                isFamilyShared = isFamilyShared,
                contentId = contentId,
                offerIdentifier = offerIdentifier,
                subscriptionStatus = subscriptionStatus,
                plan = plan
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor and bind arguments with the
            // mask to apply defaults for absent fields.
            // Find the synthetic constructor once and store it in a local for quick reuse.
            val constructorRef = this.constructorRef ?: PLYSubscription::class.java.getDeclaredConstructor(
                String::class.java, StoreType::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, PLYOfferType::class.java, PLYEnvironment::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, PLYSubscriptionStatus::class.java, PLYPlan::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The argument order must match the parameter types listed for getDeclaredConstructor.
            // The mask is passed as the int after the sixteen values, and the trailing null fills
            // the marker parameter. Each bit still set tells the constructor to substitute its
            // default for that position.
            return constructorRef.newInstance(id, // id
                storeType, // storeType
                purchaseToken, // purchaseToken
                planId, // planId
                cancelledAt, // cancelledAt
                nextRenewalAt, // nextRenewalAt
                originalPurchasedAt, // originalPurchasedAt
                purchasedAt, // purchasedAt
                offerType, // offerType
                environment, // environment
                storeCountry, // storeCountry
                isFamilyShared, // isFamilyShared
                contentId, // contentId
                offerIdentifier, // offerIdentifier
                subscriptionStatus, // subscriptionStatus
                plan, // plan
                mask, // mask0
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PLYSubscription?) {
        // A null top-level value is refused rather than written as JSON null. Callers needing that
        // must wrap the adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted even when its value is null. Whether a null name/value pair reaches
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("store_type")
        nullableStoreTypeAdapter.toJson(writer, value.storeType)
        writer.name("purchase_token")
        nullableStringAdapter.toJson(writer, value.purchaseToken)
        writer.name("plan_id")
        nullableStringAdapter.toJson(writer, value.planId)
        writer.name("cancelled_at")
        nullableStringAdapter.toJson(writer, value.cancelledAt)
        writer.name("next_renewal_at")
        nullableStringAdapter.toJson(writer, value.nextRenewalAt)
        writer.name("original_purchased_at")
        nullableStringAdapter.toJson(writer, value.originalPurchasedAt)
        writer.name("purchased_at")
        nullableStringAdapter.toJson(writer, value.purchasedAt)
        writer.name("offer_type")
        nullablePLYOfferTypeAdapter.toJson(writer, value.offerType)
        writer.name("environment")
        nullablePLYEnvironmentAdapter.toJson(writer, value.environment)
        writer.name("store_country")
        nullableStringAdapter.toJson(writer, value.storeCountry)
        writer.name("is_family_shared")
        nullableBooleanAdapter.toJson(writer, value.isFamilyShared)
        writer.name("content_id")
        nullableStringAdapter.toJson(writer, value.contentId)
        writer.name("offer_identifier")
        nullableStringAdapter.toJson(writer, value.offerIdentifier)
        writer.name("subscription_status")
        nullablePLYSubscriptionStatusAdapter.toJson(writer, value.subscriptionStatus)
        writer.name("plan")
        nullablePLYPlanAdapter.toJson(writer, value.plan)
        writer.endObject()
    }

    /**
     * The capacity 37 equals the exact length of the built text: 21 characters of prefix, 15 for
     * the type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PLYSubscription").append(')')
    }
}
