package app.graphql

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.GraphQLMutation
import app.graphql.adapter.CancelVehicleReservationAdapter
import app.json.JsonWriter

data class CancelVehicleReservationMutation(val id: String) : GraphQLMutation {
    override fun adapter() = Adapters.obj(CancelVehicleReservationAdapter, false)
    override fun id() = "a51278e5d90c9e70fbb01ba4f06da71fbadd82a5fb97242542f804d0f3a9e8a5"
    /**
     * cancelVehicleReservation has no selection set, so the result is a leaf value.
     */
    override fun document() = "mutation CancelVehicleReservation(\$id: ID!) { cancelVehicleReservation(reservationId: \$id) }"
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key is the variable name "id", not the argument name reservationId used in
        // document().
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    override fun name(): String {
        return "CancelVehicleReservation"
    }
}
