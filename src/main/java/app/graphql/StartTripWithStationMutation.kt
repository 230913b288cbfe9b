/*
 * Defines the StartTripWithStation mutation, which sends one StartTripWithStationInput as $input
 * and receives a StartTripResponse. serializeVariables writes the input through its input-object
 * adapter, and StartTripWithStationAdapter parses the reply. The reply is either a full Trip or
 * one of several error types. Each error type carries an error code, and some also carry extra
 * context such as a vehicle id, vehicle or penalty counts, a subscription id, or card expiry and
 * last four digits. As a data class, equality follows the input.
 */
package app.graphql

import app.graphql.adapter.StartTripWithStationAdapter
import app.input.StartTripWithStationInput
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class StartTripWithStationMutation(val input: StartTripWithStationInput) : Mutation<StartTripWithStationData> {
    override fun name() = "StartTripWithStation"
    override fun id() = "fb51c4c343ad5966d7c77fd092c6150f4ea20664673ac84612ad913bb6bacc91"
    /**
     * The fragments build the Trip selection from the bottom up. Vehicle, partner and price-matrix
     * fragments feed productFields. Discount and order-line fragments feed tripOrderFields. All of
     * them meet in tripFields, which tripResponseFields spreads for the Trip case. For a trip, the
     * payment document is either an Order with lines and discounts or an InvoiceTrip with token
     * and status, alongside rental details with additional-minute settings and the last additional
     * minutes.
     */
    override fun document() = "mutation StartTripWithStation(\$input: StartTripWithStationInput!) { startTripWithStation(input: \$input) { " +
        "__typename " +
        "...tripResponseFields " +
        "} " +
        "}  " +
        "fragment vehicleFields on Vehicle { " +
        "id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange " +
        "}  " +
        "fragment partnerFields on Partner { " +
        "id name " +
        "}  " +
        "fragment connectionPriceMatricesFields on Product { " +
        "connectionPriceMatrixes { " +
        "priceMatrix { " +
        "matrix { type price quantity minutes } lastStepInfinite } " +
        "type vehicleCategory } " +
        "}  " +
        "fragment productFields on Product { " +
        "__typename " +
        "id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod " +
        "partners { __typename ...partnerFields } " +
        "...connectionPriceMatricesFields " +
        "freeFloatingDockingFeeAmount freeMinutesPerDay " +
        "}  " +
        "fragment discountFields on Discount { " +
        "discountAmount { " +
        "__typename " +
        "... on AbsoluteDiscountAmount { amount } " +
        "... on RelativeDiscountAmount { amount } } " +
        "totalAmountDiscounted code partner { id } " +
        "}  " +
        "fragment orderLinesFields on Order { " +
        "orderLines { totalAmount title type discount { __typename ...discountFields } } " +
        "}  " +
        "fragment tripOrderFields on Order { " +
        "__typename token amount ...orderLinesFields " +
        "}  " +
        "fragment rentalDetailsFields on RentalDetails { " +
        "totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { " +
        "enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } " +
        "}  " +
        "fragment tripFields on Trip { " +
        "id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } " +
        "subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } " +
        "endLocation { address } paymentDocument { __typename " +
        "... on Order { __typename ...tripOrderFields } " +
        "... on InvoiceTrip { token status } } userVehicleState duration " +
        "rentalDetails { __typename ...rentalDetailsFields } " +
        "lastTripAdditionalMinutes { createdAt value } " +
        "}  " +
        "fragment tripResponseFields on StartTripResponse { " +
        "__typename " +
        "... on Trip { __typename ...tripFields } " +
        "... on TripSmartStationError { smartStationErrorCode: errorCode } " +
        "... on TripSystemAvailabilityError { systemAvailabilityErrorCode: errorCode } " +
        "... on TripStationAvailabilityError { stationAvailabilityErrorCode: errorCode } " +
        "... on TripVehicleAvailabilityError { vehicleAvailabilityErrorCode: errorCode vehicleId } " +
        "... on TripMaxVehicleCountError { maxVehicleCountErrorCode: errorCode currentVehicleCount maxVehicleCount } " +
        "... on TripMaxPenaltiesError { maxPenaltiesErrorCode: errorCode currentPenaltyPoints maxPenaltyPoints } " +
        "... on TripSubscriptionError { subscriptionErrorCode: errorCode subscriptionId } " +
        "... on TripTimingError { timingErrorCode: errorCode } " +
        "... on TripPaymentMethodError { paymentErrorCode: errorCode expiredAt last4 } " +
        "... on TripUnknownError { message } " +
        "}"

    /**
     * Each error type's errorCode is aliased to its own response key, such as
     * smartStationErrorCode or paymentErrorCode, so the adapter reads them as separate fields.
     * Without the aliases, GraphQL's field-merging rule could reject one key holding differently
     * typed errorCode fields across the union's fragments.
     */
    override fun adapter(): Adapter<StartTripWithStationData> = StartTripWithStationAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key must match $input. The input is written as a nested JSON object by its own
        // adapter, inside a variables object the caller opens.
        writer.name("input")
        SponsorAdapter.startTripWithStationInputAdapter.obj(false).toJson(writer, customScalarAdapters, input)
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
