/*
 * Describes the Trip query, which fetches one trip, chosen by system ID and trip ID, with its
 * vehicle, subscription product, payment document and rental details. Apollo writes the two
 * variables with serializeVariables(), sends document() under the Query root, and parses the data
 * object through TripWrapperAdapter into a TripWrapper whose trip field is nullable.
 */
package app.graphql

import app.graphql.adapter.TripWrapperAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * One trip of the user, in full.
 */
data class TripQuery(val systemId: String, val id: String) : Query<TripWrapper> {
    /**
     * Fixed operation identifier that Apollo reports for this query.
     */
    override fun id(): String = "0b56ae1367be9691e269f54ac25ee4616cdfd48f63e0d34f3388129cad076182"

    /**
     * tripFields spreads vehicleFields, productFields, tripOrderFields and rentalDetailsFields;
     * productFields in turn spreads partnerFields and connectionPriceMatricesFields, and
     * tripOrderFields spreads orderLinesFields, which spreads discountFields. GraphQL needs every
     * spread fragment defined in this same string, so adding a spread means appending its fragment
     * here too. paymentDocument can be an Order or an InvoiceTrip, which is why __typename is
     * selected beside the inline fragments.
     */
    override fun document(): String =
        "query Trip(\$systemId: ID!, \$id: ID!) { trip(systemId: \$systemId, id: \$id) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"

    override fun name(): String = "Trip"

    /**
     * Writes systemId and then id as non-null JSON strings, under the names declared as $systemId
     * and $id in document().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    /**
     * obj(false) parses the data object without buffering it first.
     */
    override fun adapter(): Adapter<TripWrapper> = TripWrapperAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
