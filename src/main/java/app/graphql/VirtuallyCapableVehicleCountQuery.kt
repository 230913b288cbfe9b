/*
 * Describes the VirtuallyCapableVehicleCount GraphQL query. It sends a dock group id and a vehicle
 * category, and reads the single scalar field virtuallyCapableVehicleCount into
 * VirtuallyCapableVehicleCount through its adapter.
 */
package app.graphql

import app.graphql.adapter.VirtuallyCapableVehicleCountAdapter
import no.talrebex.jalritia.type.VehicleCategory2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class VirtuallyCapableVehicleCountQuery(
    val dockGroupId: String,
    val vehicleCategory: VehicleCategory2
) : Query<VirtuallyCapableVehicleCount> {
    override fun id(): String {
        return "1a16fb972511aae51645aff4c8029b9e03d4c9769ef14adeff3bb2aff10af950"
    }

    override fun document(): String {
        // The field is a scalar, so the selection has no braces and no fragments follow.
        return "query VirtuallyCapableVehicleCount(\$dockGroupId: ID!, \$vehicleCategory: VehicleCategory2!) { virtuallyCapableVehicleCount(dockGroupId: \$dockGroupId, vehicleCategory: \$vehicleCategory) }"
    }

    override fun name(): String {
        return "VirtuallyCapableVehicleCount"
    }

    override fun adapter(): Adapter<VirtuallyCapableVehicleCount> {
        return VirtuallyCapableVehicleCountAdapter.obj(false)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("dockGroupId")
        StringAdapter.toJson(writer, customScalarAdapters, dockGroupId)
        writer.name("vehicleCategory")
        // The enum is written as its raw string with writer.value rather than through an adapter,
        // so rawValue must match a VehicleCategory2 value that the schema accepts.
        writer.value(vehicleCategory.rawValue)
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
