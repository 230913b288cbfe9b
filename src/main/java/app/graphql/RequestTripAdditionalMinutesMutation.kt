/*
 * Defines the mutation that asks for more minutes on a trip, given its id, and parses the answer
 * through RequestTripAdditionalMinutesAdapter into RequestTripAdditionalMinutesData. The result is
 * a union: TripAdditionalMinutes carries value and createdAt, TripAdditionalMinutesError carries
 * code and message. The selected __typename tells the two cases apart.
 */
package app.graphql

import app.graphql.adapter.RequestTripAdditionalMinutesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Asks for extra minutes on a running trip.
 */
data class RequestTripAdditionalMinutesMutation(val tripId: String) : Mutation<RequestTripAdditionalMinutesData> {
    override fun id(): String = "e023d49a9fb1892c6e6f65d51b6ec5f6f72a377b0d623a50be52a3fad23c2223"

    override fun document(): String =
        "mutation RequestTripAdditionalMinutes(\$tripId: ID!) { requestTripAdditionalMinutes(tripId: \$tripId) { __typename ... on TripAdditionalMinutes { value createdAt } ... on TripAdditionalMinutesError { code message } } }"

    override fun name(): String = "RequestTripAdditionalMinutes"

    /**
     * Writes only tripId, matching $tripId in the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("tripId")
        StringAdapter.toJson(writer, customScalarAdapters, tripId)
    }

    override fun adapter(): Adapter<RequestTripAdditionalMinutesData> = RequestTripAdditionalMinutesAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
