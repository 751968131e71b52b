/*
 * Converts a purchase receipt between JSON objects with snake_case keys and PLYPurchaseReceipt
 * using Moshi. fromJson reads the keys in any order into local variables and marks each defaulted
 * parameter it receives in a bitmask. It then calls the primary constructor directly when every
 * defaulted parameter was supplied. Otherwise it calls Kotlin's synthetic defaults constructor
 * through reflection and passes the mask, so parameters that were not supplied take their declared
 * defaults. toJson writes all sixteen keys back in a fixed order.
 */
package io.fenteno.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.fenteno.ext.PLYPurchaseState
import java.lang.reflect.Constructor

class PLYPurchaseReceiptJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PLYPurchaseReceipt>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * or inserting names requires renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "purchase_token",
      "purchase_state", "allow_transfer", "pricing_info", "subscription_id", "is_sandbox",
      "content_id", "presentation_id", "placement_id", "audience_id", "amazon_user_id",
      "amazon_user_country", "products_catalog", "ab_test_id", "ab_test_variant_id")

  /**
   * The last argument only labels errors from the adapter lookup. The same non-null adapter also
   * reads purchaseToken, and booleanAdapter likewise serves isSandbox.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val pLYPurchaseStateAdapter: JsonAdapter<PLYPurchaseState> =
      moshi.adapter(PLYPurchaseState::class.java, emptySet(), "purchaseState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "allowTransfer")

  private val nullablePricingInfoAdapter: JsonAdapter<PricingInfo?> =
      moshi.adapter(PricingInfo::class.java, emptySet(), "pricingInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subscriptionId")

  private val nullableListOfProductCatalogAdapter: JsonAdapter<List<ProductCatalog>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductCatalog::class.java),
      emptySet(), "productsCatalog")

  @Volatile
  private var constructorRef: Constructor<PLYPurchaseReceipt>? = null

  /**
   * The capacity 40 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 18 for
   * the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PLYPurchaseReceipt").append(')') }

  override fun fromJson(reader: JsonReader): PLYPurchaseReceipt {
    var productId: String? = null
    var purchaseToken: String? = null
    var purchaseState: PLYPurchaseState? = null
    var allowTransfer: Boolean? = false
    var pricingInfo: PricingInfo? = null
    var subscriptionId: String? = null
    var isSandbox: Boolean? = false
    var contentId: String? = null
    var presentationId: String? = null
    var placementId: String? = null
    var audienceId: String? = null
    var amazonUserId: String? = null
    var amazonUserCountry: String? = null
    var productsCatalog: List<ProductCatalog>? = null
    var abTestId: String? = null
    var abTestVariantId: String? = null
    // Starts with all bits set. Bits 2 through 15 stand for the defaulted parameters purchaseState
    // through abTestVariantId, and a bit is cleared once its key is read. productId and
    // purchaseToken have no bit because they have no default, so bits 0 and 1 stay set.
    var mask0 = -1
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one, and clearing an
    // already-cleared bit changes nothing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull. An absent key is caught only after
        // the object ends, with missingProperty.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productId", "product_id", reader)
        1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("purchaseToken", "purchase_token", reader)
        2 -> {
          purchaseState = pLYPurchaseStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("purchaseState", "purchase_state", reader)
          // The bit is cleared only after a non-null read. This is what lets the direct path below
          // cast purchaseState, allowTransfer and isSandbox without null checks.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          allowTransfer = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allowTransfer", "allow_transfer", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Nullable fields clear their bit even when the value is JSON null, so an explicit null
          // replaces the constructor default with null.
          pricingInfo = nullablePricingInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          subscriptionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isSandbox = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSandbox", "is_sandbox", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          contentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          presentationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          placementId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          audienceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          amazonUserId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          amazonUserCountry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          productsCatalog = nullableListOfProductCatalogAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          abTestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          abTestVariantId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff0003 means all of bits 2 through 15 were cleared. For example, if only purchase_state
    // and is_sandbox are present, bits 2 and 6 clear to give 0xffffffbb, which does not match. The
    // reflective branch then runs, and the constructor fills in defaults for every bit still set.
    if (mask0 == 0xffff0003.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PLYPurchaseReceipt(
          productId = productId ?: throw Util.missingProperty("productId", "product_id",
              reader),
          purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
              "purchase_token", reader),
          purchaseState = purchaseState as io.fenteno.ext.PLYPurchaseState,
          allowTransfer = allowTransfer as Boolean,
          pricingInfo = pricingInfo,
          subscriptionId = subscriptionId,
          isSandbox = isSandbox as Boolean,
          contentId = contentId,
          presentationId = presentationId,
          placementId = placementId,
          audienceId = audienceId,
          amazonUserId = amazonUserId,
          amazonUserCountry = amazonUserCountry,
          productsCatalog = productsCatalog,
          abTestId = abTestId,
          abTestVariantId = abTestVariantId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PLYPurchaseReceipt> = this.constructorRef ?:
          PLYPurchaseReceipt::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, PLYPurchaseState::class.java, Boolean::class.javaPrimitiveType,
          PricingInfo::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor signature has a Boolean after abTestVariantId that no JSON key feeds. Its
      // mask bit, bit 16, is never cleared, so that parameter always takes its declared default.
      // The required-field checks run while the arguments are built, before any instance is
      // created.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "product_id", reader),
          purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchase_token",
              reader),
          purchaseState,
          allowTransfer,
          pricingInfo,
          subscriptionId,
          isSandbox,
          contentId,
          presentationId,
          placementId,
          audienceId,
          amazonUserId,
          amazonUserCountry,
          productsCatalog,
          abTestId,
          abTestVariantId,
          false,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null receipt is rejected rather than written. Callers must use nullSafe() to emit JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: PLYPurchaseReceipt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("purchase_token")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("purchase_state")
    pLYPurchaseStateAdapter.toJson(writer, value_.purchaseState)
    writer.name("allow_transfer")
    booleanAdapter.toJson(writer, value_.allowTransfer)
    writer.name("pricing_info")
    // A null nullable property is written as a null value. The JsonWriter drops that value
    // together with its name unless serializeNulls is enabled.
    nullablePricingInfoAdapter.toJson(writer, value_.pricingInfo)
    writer.name("subscription_id")
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("is_sandbox")
    booleanAdapter.toJson(writer, value_.isSandbox)
    writer.name("content_id")
    nullableStringAdapter.toJson(writer, value_.contentId)
    writer.name("presentation_id")
    nullableStringAdapter.toJson(writer, value_.presentationId)
    writer.name("placement_id")
    nullableStringAdapter.toJson(writer, value_.placementId)
    writer.name("audience_id")
    nullableStringAdapter.toJson(writer, value_.audienceId)
    writer.name("amazon_user_id")
    nullableStringAdapter.toJson(writer, value_.amazonUserId)
    writer.name("amazon_user_country")
    nullableStringAdapter.toJson(writer, value_.amazonUserCountry)
    writer.name("products_catalog")
    nullableListOfProductCatalogAdapter.toJson(writer, value_.productsCatalog)
    writer.name("ab_test_id")
    nullableStringAdapter.toJson(writer, value_.abTestId)
    writer.name("ab_test_variant_id")
    nullableStringAdapter.toJson(writer, value_.abTestVariantId)
    writer.endObject()
  }
}
