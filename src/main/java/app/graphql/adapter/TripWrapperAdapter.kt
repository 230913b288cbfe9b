/*
 * Maps the data holding an optional trip to TripWrapper and back, passing the trip object to
 * TypedObjectAdapter through obj(true) and nullable().
 */
package app.graphql.adapter

import app.graphql.TripGraphQlResponse
import app.graphql.TripWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TripWrapperAdapter : Adapter<TripWrapper> {

    val RESPONSE_NAMES = listOf(
        "trip",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripWrapper {
        var trip: TripGraphQlResponse? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() turns a JSON null trip into null, and obj(true) buffers the object so
                // that TypedObjectAdapter can rewind over it. An absent field also leaves trip
                // null, with no exception.
                0 -> trip = TypedObjectAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return TripWrapper(
            trip = trip
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripWrapper) {
        writer.name("trip")
        TypedObjectAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.trip)
    }
}
