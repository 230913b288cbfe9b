/*
 * Asks the server for the vehicles at one dock group, with their state and location fields, and
 * can also pass a near location. The dock group id is always sent. The near variable follows
 * GraphQL's distinction between an absent variable and an explicit null, carried by Optional.
 * Unlike the data-class operations, equals, hashCode and toString are written out over both
 * properties. So two queries with the same dock group id and an equal near value are equal.
 */
package app.graphql

import app.input.Location
import app.graphql.adapter.DockGroupVehiclesAdapter
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class DockGroupVehiclesQuery(
    val dockGroupID: String,
    near: Optional<Location?>
) : Query<DockGroupVehicles> {
    /**
     * Absent leaves the variable out, Present(null) sends an explicit null, and Present(value)
     * sends the location object.
     */
    val near: Optional<Location?> = near

    override fun adapter(): Adapter<DockGroupVehicles> =
        DockGroupVehiclesAdapter.obj(false)

    override fun id() =
        "6e0a1aeb74eaaedd44e507894b89c11c4a6d66e065dfb7a317c6f08760d5a647"

    override fun document() =
        "query DockGroupVehicles(\$dockGroupID: ID!, \$near: Location) { dockGroupVehicles(dockGroupId: \$dockGroupID, near: \$near) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("dockGroupID")
        StringAdapter.toJson(writer, customScalarAdapters, dockGroupID)
        // "near" is written only when the stored value is an Optional.Present<*>.
        near.let {
            if (it is Optional.Present) {
                writer.name("near")
                // The Present itself is passed, because the present() adapter unwraps it before
                // the nullable adapter writes null or the location object.
                SponsorAdapter.locationInputAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, it)
            }
        }
    }

    override fun name() = "DockGroupVehicles"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DockGroupVehiclesQuery) return false
        return dockGroupID == other.dockGroupID && near == other.near
    }

    /**
     * Combines both hashes with a factor of 31, so queries that are equal under equals get the
     * same hash.
     */
    override fun hashCode(): Int = dockGroupID.hashCode() * 31 + near.hashCode()

    override fun toString() = "DockGroupVehiclesQuery(dockGroupID=$dockGroupID, near=$near)"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
