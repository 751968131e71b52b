/*
 * Converts an EventBody to and from a JSON object whose single key event holds an EventApi,
 * handing that value to the EventApi adapter obtained from the given Moshi instance.
 */
package io.fenteno.network

import nj.JsonAdapter
import nj.JsonReader
import nj.JsonWriter
import nj.Moshi
import pj.Util

public class EventBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event")

  private val eventApiAdapter: JsonAdapter<EventApi> = moshi.adapter(EventApi::class.java,
      emptySet(), "event")

  override fun toString(): kotlin.String = buildString(31) {
      append("GeneratedJsonAdapter(").append("EventBody").append(')') }

  public override fun fromJson(reader: JsonReader): EventBody {
    var event: EventApi? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for event fails here, while a missing key fails later through
        // missingProperty, so both cases end in an exception rather than a null event.
        0 -> event = eventApiAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("event", "event", reader)
        -1 -> {
          // Keys other than event are consumed along with their values so the loop can move on to
          // the next name.
          reader.skipName()
          reader.skipValue()
        }
        else -> -1
      }
    }
    reader.endObject()
    return EventBody(
      event = event ?: throw Util.missingProperty("event", "event", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EventBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    eventApiAdapter.toJson(writer, value_.event)
    writer.endObject()
  }
}
