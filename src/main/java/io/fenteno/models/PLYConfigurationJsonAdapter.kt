/*
 * Maps PLYConfiguration to and from a JSON object with eleven snake_case names, and each name
 * corresponds to one constructor parameter. fromJson reads the names in any order, skips unknown
 * ones, and clears one bit of mask0 per name seen. If every name appeared it calls the constructor
 * directly; otherwise it passes the values plus the mask to the reflective default-argument
 * constructor, which is cached in constructorRef. toJson writes all eleven names in the order of
 * the options list. Several adapters are shared by fields of the same type, so changing one
 * affects all of them.
 */
package io.fenteno.models

import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

public class PLYConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PLYConfiguration>() {
  /**
   * The index of each name is the when-branch selector, and the bit it clears is 1 shl index, so
   * "placements_with_audience" at index 10 clears 0x400.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("receipt_status_polling_frequency",
      "receipt_validation_timeout", "policy_downgrade", "policy_eqgrade", "policy_upgrade",
      "powered_by_fenteno_displayed", "promo_codes_enabled", "tracked_events",
      "request_limitation_threshold", "custom_properties", "placements_with_audience")

  /**
   * The Int and Long adapters are not nullable; fromJson turns a null result into an error rather
   * than storing it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "receiptStatusPollingFrequency")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "receiptValidationTimeout")

  /**
   * One adapter serves policy_downgrade, policy_eqgrade and policy_upgrade, and
   * nullableBooleanAdapter likewise serves both Boolean fields.
   */
  private val nullablePLYPlanUpdatePolicyAdapter:
      JsonAdapter<PLYPlanUpdatePolicy?> = moshi.adapter<PLYPlanUpdatePolicy?>(PLYPlanUpdatePolicy::class.java,
      emptySet(), "policyDowngrade")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "displayPoweredByFenteno")

  /**
   * Shared by tracked_events and placements_with_audience, since both are lists of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "trackedEvents")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
      "requestLimitationThreshold")

  private val nullableListOfPLYConfigurationCustomPropertyAdapter:
      JsonAdapter<List<PLYConfigurationCustomProperty>?> =
      moshi.adapter<List<PLYConfigurationCustomProperty>?>(Types.newParameterizedType(List::class.java,
      PLYConfigurationCustomProperty::class.java), emptySet(), "customProperties")

  @Volatile
  private var constructorRef: Constructor<PLYConfiguration>? = null

  public override fun fromJson(reader: JsonReader): PLYConfiguration {
    // The two primitive fields start at 0 rather than null, because the reflective call passes
    // them into int and long parameters, which cannot receive null; when the field is absent its
    // mask bit stays set and the placeholder is not used as the value.
    var receiptStatusPollingFrequency: Int? = 0
    var receiptValidationTimeout: Long? = 0L
    var policyDowngrade: PLYPlanUpdatePolicy? = null
    var policyEqgrade: PLYPlanUpdatePolicy? = null
    var policyUpgrade: PLYPlanUpdatePolicy? = null
    var displayPoweredByFenteno: Boolean? = null
    var promoCodesEnabled: Boolean? = null
    var trackedEvents: List<String>? = null
    var requestLimitationThreshold: Double? = null
    var customProperties: List<PLYConfigurationCustomProperty>? = null
    var placementsWithAudience: List<String>? = null
    // Eleven tracked bits, 0x1 through 0x400, one per entry in options.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws through Util.unexpectedNull with both the property name and
          // the JSON name, instead of storing null.
          receiptStatusPollingFrequency = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("receiptStatusPollingFrequency",
              "receipt_status_polling_frequency", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          receiptValidationTimeout = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("receiptValidationTimeout",
              "receipt_validation_timeout", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          policyDowngrade = nullablePLYPlanUpdatePolicyAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          policyEqgrade = nullablePLYPlanUpdatePolicyAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          policyUpgrade = nullablePLYPlanUpdatePolicyAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          displayPoweredByFenteno = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          promoCodesEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          trackedEvents = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          requestLimitationThreshold = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          customProperties = nullableListOfPLYConfigurationCustomPropertyAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          placementsWithAudience = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2048 is the inverse of 0x7FF, meaning all eleven bits were cleared. For example, a body
    // with only the polling frequency and validation timeout leaves the mask at -4, which fails
    // this test and uses the default-argument constructor for the other nine fields.
    return if (mask0 == -2048) {
      PLYConfiguration(
        receiptStatusPollingFrequency = receiptStatusPollingFrequency!!,
        receiptValidationTimeout = receiptValidationTimeout!!,
        policyDowngrade = policyDowngrade,
        policyEqgrade = policyEqgrade,
        policyUpgrade = policyUpgrade,
        displayPoweredByFenteno = displayPoweredByFenteno,
        promoCodesEnabled = promoCodesEnabled,
        trackedEvents = trackedEvents,
        requestLimitationThreshold = requestLimitationThreshold,
        customProperties = customProperties,
        placementsWithAudience = placementsWithAudience
      )
    } else {
      // Some fields were absent: use the synthetic constructor that applies their defaults.
      val localConstructor = this.constructorRef ?:
          PLYConfiguration::class.java.getDeclaredConstructor(Integer.TYPE, java.lang.Long.TYPE,
          PLYPlanUpdatePolicy::class.java, PLYPlanUpdatePolicy::class.java,
          PLYPlanUpdatePolicy::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, List::class.java, Double::class.javaObjectType, List::class.java,
          List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The argument order must match the parameter types in getDeclaredConstructor above; the
      // final null fills the marker parameter.
      localConstructor.newInstance(
        receiptStatusPollingFrequency,
        receiptValidationTimeout,
        policyDowngrade,
        policyEqgrade,
        policyUpgrade,
        displayPoweredByFenteno,
        promoCodesEnabled,
        trackedEvents,
        requestLimitationThreshold,
        customProperties,
        placementsWithAudience,
        mask0,
        null
      )

    }
  }

  /**
   * Unlike fromJson, this branch has no mask logic: every field is written, including those that
   * hold their default value.
   */
  public override fun toJson(writer: JsonWriter, value_: PLYConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receipt_status_polling_frequency")
    intAdapter.toJson(writer, value_.receiptStatusPollingFrequency)
    writer.name("receipt_validation_timeout")
    longAdapter.toJson(writer, value_.receiptValidationTimeout)
    writer.name("policy_downgrade")
    nullablePLYPlanUpdatePolicyAdapter.toJson(writer, value_.policyDowngrade)
    writer.name("policy_eqgrade")
    nullablePLYPlanUpdatePolicyAdapter.toJson(writer, value_.policyEqgrade)
    writer.name("policy_upgrade")
    nullablePLYPlanUpdatePolicyAdapter.toJson(writer, value_.policyUpgrade)
    writer.name("powered_by_fenteno_displayed")
    nullableBooleanAdapter.toJson(writer, value_.displayPoweredByFenteno)
    writer.name("promo_codes_enabled")
    nullableBooleanAdapter.toJson(writer, value_.promoCodesEnabled)
    writer.name("tracked_events")
    nullableListOfStringAdapter.toJson(writer, value_.trackedEvents)
    writer.name("request_limitation_threshold")
    nullableDoubleAdapter.toJson(writer, value_.requestLimitationThreshold)
    writer.name("custom_properties")
    nullableListOfPLYConfigurationCustomPropertyAdapter.toJson(writer, value_.customProperties)
    writer.name("placements_with_audience")
    nullableListOfStringAdapter.toJson(writer, value_.placementsWithAudience)
    writer.endObject()
  }

  /**
   * 38 is 21 for the prefix plus 16 for the class name plus 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PLYConfiguration").append(')') }
}
