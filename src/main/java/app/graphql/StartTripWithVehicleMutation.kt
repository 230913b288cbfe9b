/*
 * Defines the StartTripWithVehicle mutation. It starts a trip from a StartTripWithVehicleInput and
 * reads the StartTripResponse union through StartTripWithVehicleAdapter into
 * StartTripWithVehicleData. The input goes out as one JSON object: serializeVariables wraps the
 * companion's input adapter in obj(false), and that adapter in turn nests the location object
 * through SponsorAdapter's location adapter. The response is either a Trip with the full
 * tripFields tree or one of ten error types.
 */
package app.graphql

import app.graphql.adapter.StartTripWithVehicleAdapter
import app.input.StartTripWithVehicleInput
import app.input.adapter.InputAdapter
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Starts a trip on one vehicle; the answer is the trip or the trip error.
 */
data class StartTripWithVehicleMutation(val input: StartTripWithVehicleInput) : Mutation<StartTripWithVehicleData> {
    override fun id(): String = "8103f56f3d7c989969e714fa002080976117f00092ad25a3ab40b7bbbbfc6fe4"

    /**
     * tripResponseFields aliases each error's errorCode to its own key, such as
     * maxVehicleCountErrorCode, so codes from different error types never share a response key;
     * TripUnknownError carries only a message. tripFields pulls in vehicleFields, productFields
     * (with partnerFields and connectionPriceMatricesFields), tripOrderFields (with
     * orderLinesFields and discountFields) and rentalDetailsFields. Each of those fragments must
     * therefore stay defined in this string.
     */
    override fun document(): String =
        "mutation StartTripWithVehicle(\$input: StartTripWithVehicleInput!) { startTripWithVehicle(input: \$input) { __typename ...tripResponseFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }  fragment tripResponseFields on StartTripResponse { __typename ... on Trip { __typename ...tripFields } ... on TripSmartStationError { smartStationErrorCode: errorCode } ... on TripSystemAvailabilityError { systemAvailabilityErrorCode: errorCode } ... on TripStationAvailabilityError { stationAvailabilityErrorCode: errorCode } ... on TripVehicleAvailabilityError { vehicleAvailabilityErrorCode: errorCode vehicleId } ... on TripMaxVehicleCountError { maxVehicleCountErrorCode: errorCode currentVehicleCount maxVehicleCount } ... on TripMaxPenaltiesError { maxPenaltiesErrorCode: errorCode currentPenaltyPoints maxPenaltyPoints } ... on TripSubscriptionError { subscriptionErrorCode: errorCode subscriptionId } ... on TripTimingError { timingErrorCode: errorCode } ... on TripPaymentMethodError { paymentErrorCode: errorCode expiredAt last4 } ... on TripUnknownError { message } }"

    override fun name(): String = "StartTripWithVehicle"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // obj(false) supplies the enclosing braces; the input adapter writes only the keys.
        startTripWithVehicleInputAdapter.obj(false).toJson(writer, customScalarAdapters, input)
    }

    override fun adapter(): Adapter<StartTripWithVehicleData> = StartTripWithVehicleAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()

    companion object {
        /** StartTripWithVehicleInput as the document's $input. */
        private val startTripWithVehicleInputAdapter = object : InputAdapter<StartTripWithVehicleInput>() {
            // Writes subscriptionId, vehicleId and location in that order, and each key is always
            // present.
            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithVehicleInput) {
                writer.name("subscriptionId").value(value.subscriptionId)
                writer.name("vehicleId").value(value.vehicleId)
                writer.name("location")
                // location is nested as its own object by wrapping SponsorAdapter's
                // locationInputAdapter in obj(false).
                SponsorAdapter.locationInputAdapter.obj(false).toJson(writer, customScalarAdapters, value.location.value)
            }
        }
    }
}
