/*
 * Describes the mutation that cancels one vehicle reservation. The constructor id is sent as the
 * $id variable, which the document passes to cancelVehicleReservation as reservationId.
 * CancelVehicleReservationAdapter parses the reply into CancelReservationData, and as a data class
 * two instances are equal when their ids match.
 */
package app.graphql

import app.graphql.adapter.CancelVehicleReservationAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class CancelVehicleReservationMutation(val id: String) : Mutation<CancelReservationData> {
    override fun adapter() = CancelVehicleReservationAdapter.obj(false)
    override fun id() = "a51278e5d90c9e70fbb01ba4f06da71fbadd82a5fb97242542f804d0f3a9e8a5"
    override fun document() = "mutation CancelVehicleReservation(\$id: ID!) { cancelVehicleReservation(reservationId: \$id) }"
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key is the variable name id, not the field argument reservationId, and it is always
        // written because the variable is declared ID!.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    override fun name(): String {
        return "CancelVehicleReservation"
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
