/*
 * Converts PLYConfigurationResponse to and from a JSON object holding a nested "config" object and
 * a "products" array. Both values are delegated to adapters that the Moshi instance supplies for
 * PLYConfiguration and for List<PLYProduct>, so errors in nested data come from those adapters.
 * The mask and the cached default-argument constructor work as in the other model adapters.
 */
package io.fenteno.models

import java.lang.reflect.Constructor
import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import nj.Types
import pj.Util

public class PLYConfigurationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PLYConfigurationResponse>() {
  /**
   * The JSON name "config" maps to the property configuration; index 0 clears bit 1 and index 1
   * clears bit 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("config", "products")

  private val nullablePLYConfigurationAdapter:
      JsonAdapter<PLYConfiguration?> = moshi.adapter<PLYConfiguration?>(PLYConfiguration::class.java,
      emptySet(), "configuration")

  private val nullableListOfPLYProductAdapter: JsonAdapter<List<PLYProduct>?> =
      moshi.adapter<List<PLYProduct>?>(Types.newParameterizedType(List::class.java,
      PLYProduct::class.java), emptySet(), "products")

  @Volatile
  private var constructorRef: Constructor<PLYConfigurationResponse>? = null

  public override fun fromJson(reader: JsonReader): PLYConfigurationResponse {
    var configuration: PLYConfiguration? = null
    var products: List<PLYProduct>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          configuration = nullablePLYConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          products = nullableListOfPLYProductAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body containing only "products" leaves the mask at -2, so configuration keeps
    // its constructor default instead of being set to null.
    return if (mask0 == -4) {
      PLYConfigurationResponse(
        configuration = configuration,
        products = products
      )
    } else {
      // Some fields were absent: use the synthetic constructor that applies their defaults.
      val localConstructor = this.constructorRef ?:
          PLYConfigurationResponse::class.java.getDeclaredConstructor(PLYConfiguration::class.java,
          List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        configuration,
        products,
        mask0,
        null
      )

    }
  }

  /**
   * A null configuration or product list is passed to the nullable adapters as is; whether it
   * appears in the output depends on those adapters and the writer.
   */
  public override fun toJson(writer: JsonWriter, value_: PLYConfigurationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("config")
    nullablePLYConfigurationAdapter.toJson(writer, value_.configuration)
    writer.name("products")
    nullableListOfPLYProductAdapter.toJson(writer, value_.products)
    writer.endObject()
  }

  /**
   * 46 is 21 for the prefix plus 24 for the class name plus 1.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PLYConfigurationResponse").append(')') }
}
