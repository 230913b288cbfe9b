/*
 * Describes the mutation that ends a trip, given by id, at an optional location outside any
 * station. Its answer is a union of three branches: the trip with its full tripFields selection,
 * an availability error code, or an unknown error's message. EndTripAtLocationAdapter reads that
 * answer. The document carries every fragment that tripFields reaches, from vehicle and product
 * fields to orders, discounts and rental details.
 */
package app.graphql

import app.graphql.adapter.EndTripAtLocationAdapter
import app.input.Location
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Ends a trip outside a station, where the user stands.
 */
data class EndTripAtLocationMutation(val tripID: String, val location: Optional<Location?>) : Mutation<EndTripAtLocationData> {
    /**
     * Apollo uses this id to identify the operation, so it belongs with the exact document text
     * below.
     */
    override fun id(): String = "cbf8ab10eac11edd517d1e0f07d70955844606599d78f6afc04167c698d5a912"

    /**
     * The variable is named tripID while the field argument is id. serializeVariables must use the
     * variable's name, tripID.
     */
    override fun document(): String =
        "mutation EndTripAtLocation(\$tripID: ID!, \$location: Location) { endTripAtLocation(id: \$tripID, location: \$location) { __typename ... on Trip { __typename ...tripFields } ... on TripStationAvailabilityError { errorCode } ... on TripUnknownError { message } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"

    override fun name(): String = "EndTripAtLocation"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("tripID")
        StringAdapter.toJson(writer, customScalarAdapters, tripID)
        // Absent leaves location out of the variables, while Present(null) sends an explicit JSON
        // null.
        if (location is Optional.Present) {
            writer.name("location")
            // The Location input adapter, wrapped in obj(false) and nullable(), writes either the
            // input object or a null.
            SponsorAdapter.locationInputAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, location.value)
        }
    }

    /**
     * obj(false) opens the root object before EndTripAtLocationAdapter reads the union and closes
     * it afterwards.
     */
    override fun adapter(): Adapter<EndTripAtLocationData> = EndTripAtLocationAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
