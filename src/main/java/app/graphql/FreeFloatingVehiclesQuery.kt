/*
 * Defines the query that fetches a system's free-floating vehicles, and the adapter that reads and
 * writes its response. The query object gives Apollo the document text, the operation name, the
 * single systemId variable and the root adapter. FreeFloatingVehiclesAdapter parses the
 * freeFloatingVehicles array through VehicleAdapter2, which produces VehicleByQrCode values, and
 * rebuilds each one as a FreeFloatingVehicle with the same typename and fragments. Writing
 * reverses that mapping, so the same vehicle adapter serves both directions.
 */
package app.graphql

import app.graphql.adapter.VehicleAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * The vehicles parked outside stations.
 */
data class FreeFloatingVehiclesQuery(val systemId: String) : Query<FreeFloatingVehiclesData> {
    /**
     * Fixed operation id handed to Apollo. It is a literal, so editing document() does not change
     * it.
     */
    override fun id(): String = "b82705a64b2bf1b22b95627e5ddbaf38a67a8fd2bd3d3c9e9eac293fd0186e64"

    override fun document(): String =
        "query FreeFloatingVehicles(\$systemId: ID!) { freeFloatingVehicles(systemId: \$systemId) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"

    override fun name(): String = "FreeFloatingVehicles"

    /**
     * Writes the one variable under the key systemId, which must match $systemId in the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    override fun adapter(): Adapter<FreeFloatingVehiclesData> = FreeFloatingVehiclesAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}

/** Root of FreeFloatingVehicles: each vehicle read like VehicleByQr's (vehicleFields and vehicleLocationFields). */
object FreeFloatingVehiclesAdapter : Adapter<FreeFloatingVehiclesData> {
    private val RESPONSE_NAMES = listOf("freeFloatingVehicles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FreeFloatingVehiclesData {
        var vehicles: List<FreeFloatingVehicle>? = null
        // Reads freeFloatingVehicles each time selectName reports it at index 0. Any other result
        // ends the loop.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // Each element goes through obj(true), Apollo's buffered object adapter, before the
            // list is mapped to FreeFloatingVehicle values.
            vehicles = VehicleAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
                .map { FreeFloatingVehicle(it.typename, it.vehicleFields, it.vehicleLocationFields) }
        }
        // If the field never appears, the result is an empty list. An explicit JSON null is not
        // taken by the non-nullable list adapter.
        return FreeFloatingVehiclesData(vehicles.orEmpty())
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FreeFloatingVehiclesData) {
        writer.name("freeFloatingVehicles")
        // Converts each vehicle back to VehicleByQrCode, the type VehicleAdapter2 writes. The key
        // is always emitted, even for an empty list.
        VehicleAdapter2.obj(true).list().toJson(writer, customScalarAdapters,
            value.freeFloatingVehicles.map { VehicleByQrCode(it.__typename, it.vehicleFields, it.vehicleLocationFields) })
    }
}
