/*
 * Converts a purchase response between JSON and PLYPurchaseResponse with two optional lists, each
 * read through a Moshi list adapter built for its element type. fromJson records which keys were
 * present in a bitmask. It calls the primary constructor when both keys were present and otherwise
 * calls the reflective defaults constructor, so each missing list takes its declared default.
 * toJson writes both keys in a fixed order.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PLYPurchaseResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYPurchaseResponse>() {
  /**
   * The JSON names differ from the property names: active_subscriptions fills subscriptions and
   * non_consumables fills nonConsumables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active_subscriptions",
      "non_consumables")

  private val nullableListOfPLYSubscriptionAdapter: JsonAdapter<List<PLYSubscription>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PLYSubscription::class.java),
      emptySet(), "subscriptions")

  private val nullableListOfPLYNonConsumableAdapter: JsonAdapter<List<PLYNonConsumable>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PLYNonConsumable::class.java),
      emptySet(), "nonConsumables")

  @Volatile
  private var constructorRef: Constructor<PLYPurchaseResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PLYPurchaseResponse").append(')') }

  override fun fromJson(reader: JsonReader): PLYPurchaseResponse {
    var subscriptions: List<PLYSubscription>? = null
    var nonConsumables: List<PLYNonConsumable>? = null
    // Bit 0 stands for subscriptions and bit 1 for nonConsumables. Each is cleared when its key is
    // read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptions = nullableListOfPLYSubscriptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nonConsumables = nullableListOfPLYNonConsumableAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are cleared. With only active_subscriptions present, the mask is
    // 0xfffffffe, and the reflective path then applies the default for nonConsumables.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PLYPurchaseResponse(
          subscriptions = subscriptions,
          nonConsumables = nonConsumables
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PLYPurchaseResponse> = this.constructorRef ?:
          PLYPurchaseResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup result is cached in constructorRef, so reflection happens at most once per
          // adapter in the common case.
          this.constructorRef = it }
      return localConstructor.newInstance(
          subscriptions,
          nonConsumables,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Both keys are always written, and the writer's serializeNulls setting decides whether null
   * lists appear.
   */
  override fun toJson(writer: JsonWriter, value_: PLYPurchaseResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active_subscriptions")
    nullableListOfPLYSubscriptionAdapter.toJson(writer, value_.subscriptions)
    writer.name("non_consumables")
    nullableListOfPLYNonConsumableAdapter.toJson(writer, value_.nonConsumables)
    writer.endObject()
  }
}
