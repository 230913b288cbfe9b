/*
 * Decodes the requestTripAdditionalMinutes mutation result, a required object. It is parsed by
 * TripAdditionalMinutesAdapter, aliased AdditionalMinutesAdapter, through a buffered obj(true)
 * wrapper.
 */
package app.graphql.adapter

import app.graphql.RequestTripAdditionalMinutesData
import app.graphql.RequestTripAdditionalMinutesResult
import app.graphql.adapter.TripAdditionalMinutesAdapter as AdditionalMinutesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object RequestTripAdditionalMinutesAdapter : Adapter<RequestTripAdditionalMinutesData> {

  private val RESPONSE_NAMES = listOf("requestTripAdditionalMinutes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestTripAdditionalMinutesData {
    // A missing key leaves this null, and the !! below throws. No nullable() wraps the adapter, so
    // a JSON null is also rejected.
    var requestTripAdditionalMinutes: RequestTripAdditionalMinutesResult? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the whole nested object first. An inner adapter needs that buffer if
        // it calls rewind to read the object more than once.
        0 -> requestTripAdditionalMinutes = AdditionalMinutesAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return RequestTripAdditionalMinutesData(
      requestTripAdditionalMinutes = requestTripAdditionalMinutes!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestTripAdditionalMinutesData) {
    writer.name("requestTripAdditionalMinutes")
    AdditionalMinutesAdapter.obj(true).toJson(writer, customScalarAdapters, value.requestTripAdditionalMinutes)

  }
}
