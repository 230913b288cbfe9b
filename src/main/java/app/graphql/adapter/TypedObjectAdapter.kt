/*
 * Builds TripGraphQlResponse in two passes over one object. First it takes __typename, then it
 * rewinds and lets RentalAdapter read the same object for the rental fragment. The rewind relies
 * on TripWrapperAdapter wrapping this adapter in obj(true).
 */
package app.graphql.adapter

import app.adapter.RentalAdapter
import app.graphql.TripGraphQlResponse
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedObjectAdapter : Adapter<TripGraphQlResponse> {

    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripGraphQlResponse {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Re-read the same object for the fragment fields
        reader.rewind()
        val rental = RentalAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException here.
        return TripGraphQlResponse(
            typename = typename!!,
            rental = rental
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripGraphQlResponse) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The rental output follows __typename on the same writer, with no braces added here.
        RentalAdapter.toJson(writer, customScalarAdapters, value.rental)
    }
}
