/*
 * Defines the RateTrip mutation, which sends a trip id and an integer rating and reads back
 * userRating through RateTripAdapter into RateTrip.
 */
package app.graphql

import app.graphql.adapter.RateTripAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Rates a finished trip.
 */
data class RateTripMutation(val tripId: String, val rating: Int) : Mutation<RateTrip> {
    override fun id(): String = "b8d5bf543164627f660c17a7d689527bfa83695bbd75cef3e9f24cfb8217da4f"

    override fun document(): String =
        "mutation RateTrip(\$tripId: ID!, \$rating: Int!) { rateTrip(tripId: \$tripId, rating: \$rating) { userRating } }"

    override fun name(): String = "RateTrip"

    /**
     * Writes tripId, then rating. The keys must match $tripId and $rating in the document, and
     * both are declared non-null there, so neither may be left out.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("tripId")
        StringAdapter.toJson(writer, customScalarAdapters, tripId)
        writer.name("rating")
        IntAdapter.toJson(writer, customScalarAdapters, rating)
    }

    override fun adapter(): Adapter<RateTrip> = RateTripAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
