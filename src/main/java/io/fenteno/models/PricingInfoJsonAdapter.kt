/*
 * Converts PricingInfo to and from a JSON object with snake_case keys, handing each value to a
 * Moshi adapter chosen by its type. fromJson reads the object in one pass, keeping each known
 * value in a local and clearing a bit in mask0 for each optional parameter it sees. The final mask
 * chooses between the plain constructor and a reflective constructor that fills in defaults, which
 * is cached in constructorRef after its first lookup. toJson writes all eleven properties back
 * under the same keys.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PricingInfo].
 *
 */
public class PricingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PricingInfo>() {
  /**
   * The position of each name is the index selectName returns, the branch taken in fromJson and
   * the mask bit cleared for that parameter, so reordering names means changing all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "amount",
      "currency",
      "intro_amount",
      "intro_period",
      "intro_duration",
      "intro_cycles",
      "free_trial_period",
      "free_trial_duration",
      "period",
      "duration",
      "quantity")

  /**
   * Uses the primitive double type, so amount cannot hold null; a JSON null for it is rejected in
   * fromJson rather than stored.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "introAmount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "introDuration")

  @Volatile
  private var constructorRef: Constructor<PricingInfo>? = null

  public override fun fromJson(reader: JsonReader): PricingInfo {
    var amount: Double? = null
    var currency: String? = null
    var introAmount: Double? = null
    var introPeriod: String? = null
    var introDuration: Int? = null
    var introCycles: Int? = null
    var freeTrialPeriod: String? = null
    var freeTrialDuration: Int? = null
    var period: String? = null
    var duration: Int? = null
    var quantity: Int? = null
    // Bit n is cleared once the parameter at index n has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          amount = doubleAdapter.fromJson(reader)
          // amount has no default, so it never clears a mask bit; a present but null value is
          // reported here, while an absent one is reported after the loop.
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        1 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // An explicit JSON null still clears the bit, so the constructor receives null instead
          // of the parameter's default.
          introAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          introPeriod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          introDuration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          introCycles = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          freeTrialPeriod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          freeTrialDuration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          period = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          duration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          quantity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all ten optional keys read, bits 1 to 10 are cleared and -1 becomes 0xfffff801, with
    // bit 0 still set for amount; if only currency were missing, bit 1 would stay set, giving
    // 0xfffff803, and the defaults path below would run.
    if (mask0 == 0xfffff801.toInt()) {
      // Every parameter with a default value was read, so the primary constructor is enough.
      return PricingInfo(
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency,
          introAmount = introAmount,
          introPeriod = introPeriod,
          introDuration = introDuration,
          introCycles = introCycles,
          freeTrialPeriod = freeTrialPeriod,
          freeTrialDuration = freeTrialDuration,
          period = period,
          duration = duration,
          quantity = quantity
      )
    }
    // Let the synthetic defaults constructor fill in the parameters that were not read.
    val localConstructor: Constructor<PricingInfo> = this.constructorRef
        ?: PricingInfo::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 follows the eleven values so that each parameter whose bit is still set takes its
    // declared default instead of the null passed for it; the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency,
        introAmount,
        introPeriod,
        introDuration,
        introCycles,
        freeTrialPeriod,
        freeTrialDuration,
        period,
        duration,
        quantity,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected instead of written as JSON null; nullSafe() wraps the adapter to
   * accept it.
   */
  public override fun toJson(writer: JsonWriter, value: PricingInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("intro_amount")
    nullableDoubleAdapter.toJson(writer, value.introAmount)
    writer.name("intro_period")
    nullableStringAdapter.toJson(writer, value.introPeriod)
    writer.name("intro_duration")
    nullableIntAdapter.toJson(writer, value.introDuration)
    writer.name("intro_cycles")
    nullableIntAdapter.toJson(writer, value.introCycles)
    writer.name("free_trial_period")
    nullableStringAdapter.toJson(writer, value.freeTrialPeriod)
    writer.name("free_trial_duration")
    nullableIntAdapter.toJson(writer, value.freeTrialDuration)
    writer.name("period")
    nullableStringAdapter.toJson(writer, value.period)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value.quantity)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(PricingInfo)": 21 characters of
   * prefix, 11 for the name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PricingInfo").append(')') }
}
