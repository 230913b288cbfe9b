/*
 * Describes a GraphQL query, with no variables, for the current user's active vehicle reservation.
 * It pairs the query text, a fixed id and the operation name with the adapter that parses replies
 * into CurrentUserData2. A client sends either the document or the id, writes no variables and
 * hands the response to adapter(). The query holds no state, so any two instances compare equal.
 */
package app.graphql

import app.graphql.adapter.CurrentUserAdapter5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class ActiveVehicleReservationQuery : Query<CurrentUserData2> {
    override fun adapter(): Adapter<CurrentUserData2> = CurrentUserAdapter5.obj(false)

    override fun id(): String =
        "3d439f991489ddf8c897d9ec2b5206cd543d48a7e2e6fbb1cd7a7a6221718b79"

    /**
     * The reservation fragment nests the vehicle and vehicle location fragments, so one parsed
     * reservation carries the vehicle's fields and coordinates.
     */
    override fun document(): String =
        "query ActiveVehicleReservation { currentUser { currentVehicleReservation { __typename ...vehicleReservationFields } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = Unit

    override fun name(): String = "ActiveVehicleReservation"

    /**
     * Equality and hash depend only on the class, since there are no fields to compare.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class == ActiveVehicleReservationQuery::class

    override fun hashCode(): Int = ActiveVehicleReservationQuery::class.hashCode()

    /**
     * The root is the data field typed as Query, the operation kind this class implements.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
