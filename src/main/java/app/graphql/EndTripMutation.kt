/*
 * Describes the EndTrip GraphQL mutation: it sends a trip id, a dock group id and an optional
 * location, and reads the ended trip back through the tripFields fragment into EndTrip via
 * EndTripAdapter. serializeVariables always writes both ids. It writes location only when it is
 * Optional.Present, so an Absent location leaves that variable out of the request entirely.
 */
package app.graphql

import app.input.Location
import app.graphql.adapter.EndTripAdapter
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class EndTripMutation(
    val tripID: String,
    val dockGroupId: String,
    val location: Optional<Location?>,
) : Mutation<EndTrip> {
    override fun id(): String {
        return "7a9459d340ad1fee438895c70b8e29c9a4a909789734475a32212380094c7dcb"
    }

    override fun document(): String {
        // The Kotlin property tripID is sent as the variable $tripID but bound to the endTrip
        // argument named id. location is nullable in the document, which matches the
        // Optional<Location?> property.
        return "mutation EndTrip(\$tripID: ID!, \$dockGroupId: ID!, \$location: Location) { endTrip(id: \$tripID, dockGroupId: \$dockGroupId, location: \$location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"
    }

    override fun name(): String {
        return "EndTrip"
    }

    override fun adapter(): Adapter<EndTrip> {
        return EndTripAdapter.obj(false)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // Both ids are ID! in the document and go out as JSON strings through StringAdapter.
        writer.name("tripID")
        val stringAdapter = StringAdapter
        stringAdapter.toJson(writer, customScalarAdapters, tripID)
        writer.name("dockGroupId")
        stringAdapter.toJson(writer, customScalarAdapters, dockGroupId)
        // The is-check below smart-casts this local to Optional.Present, the type that the
        // present() adapter's toJson takes.
        val location = location
        // the location variable is only written when a value is present
        if (location is Optional.Present) {
            // Present(null) still reaches this branch and is written as JSON null by the
            // nullable() layer. A Present holding a location is unwrapped by present(), passes
            // nullable() because it is non-null, and is written as a JSON object by the obj(false)
            // locationInputAdapter.
            writer.name("location")
            SponsorAdapter.locationInputAdapter.obj(false).nullable().present()
                .toJson(writer, customScalarAdapters, location)
        }
    }

    /**
     * Root description for Apollo's normalized cache: a field named data, typed Mutation, with no
     * selections listed.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
