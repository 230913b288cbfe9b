/*
 * Defines the PartialTrip query, which fetches a trip's id, vehicle state, duration, battery
 * charge and rental details for a system id and trip id. Apollo takes the operation text from
 * document() and the variables from serializeVariables. It parses the response into TripData2
 * through TripAdapter2.
 */
package app.graphql

import app.graphql.adapter.TripAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class PartialTripQuery(val systemId: String, val id: String) : Query<TripData2> {
    override fun id(): String =
        "b97f978d4346a87ef70c4fdf85d6f70dc3d58c46c4f714a6165eb32b0916149f"

    override fun name(): String = "PartialTrip"

    override fun document(): String =
        "query PartialTrip(\$systemId: ID!, \$id: ID!) { trip(systemId: \$systemId, id: \$id) { id userVehicleState duration vehicle { batteryCharge } rentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount } } }"

    /**
     * Passes false for the buffered flag of obj.
     */
    override fun adapter(): Adapter<TripData2> = TripAdapter2.obj(false)

    /**
     * Writes systemId and then id as string JSON fields. These names must match the $systemId and
     * $id variables declared in document().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)

        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    /**
     * Root field named data, of object type Query.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
