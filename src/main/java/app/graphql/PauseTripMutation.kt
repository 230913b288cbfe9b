/*
 * Models the GraphQL mutation that pauses one trip, optionally at a location. serializeVariables
 * writes the trip id and, when one is given, the location. Apollo sends document() and reads the
 * reply into PauseTripData through PauseTripAdapter. The document appends every fragment that
 * tripFields depends on, so the server gets a single self-contained text. Equality and hashing
 * come from the data class and cover tripId and location.
 */
package app.graphql

import app.input.Location
import app.graphql.adapter.PauseTripAdapter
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

/**
 * location uses Optional so that three cases stay distinct: Optional.Absent leaves the variable
 * out, Optional.Present(null) sends an explicit null, and Optional.Present(value) sends the
 * object.
 */
data class PauseTripMutation(
    val tripId: String,
    val location: Optional<Location?>
) : Mutation<PauseTripData> {

    override fun adapter(): Adapter<PauseTripData> = PauseTripAdapter.obj(false)


    override fun id(): String = "200eba6cbf015bbf959dde1ffa3f5c92e112b838b24b7aa565e26364068c70e0"

    override fun document(): String =
        "mutation PauseTrip(\$tripID: ID!, \$location: Location) { pauseTrip(id: \$tripID, location: \$location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"


    override fun name(): String = "PauseTrip"


    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {


        // The JSON key is tripID rather than tripId because it must match the $tripID variable
        // declared in document(). A mismatch would leave the required ID! unset.
        writer.name("tripID")
        StringAdapter.toJson(writer, customScalarAdapters, tripId)
        // location is written only when it is a Optional.Present<*>. Otherwise the key is left out, which the
        // nullable Location type allows.
        if (location is Optional.Present) {
            writer.name("location")
            // present() unwraps the Optional.Present, and nullable() lets a null inside it be
            // written. So Present(null) yields "location": null, while a Location is written as an
            // object by the input adapter.
            SponsorAdapter.locationInputAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, location)
        }
    }

    /**
     * Prints the trip id under the tripID label, which matches the variable name rather than the
     * property name.
     */
    override fun toString(): String = "PauseTripMutation(tripID=$tripId, location=$location)"


    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
