/*
 * Describes the ResumeTrip GraphQL mutation for Apollo: the document text, its operation id and
 * name, how its variables are written and which adapter reads the response. Apollo calls
 * serializeVariables to send tripID and, only when present, location, then parses the reply with
 * ResumeTripAdapter into ResumeTripData. Equality and hashing use both variables, so two mutations
 * with the same trip and location compare equal.
 */
package app.graphql

import app.input.Location
import app.graphql.adapter.ResumeTripAdapter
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

class ResumeTripMutation(
  val tripID: String,
  location: Optional<Location?>,
) : Mutation<ResumeTripData> {

  /**
   * Optional keeps three states apart: Absent, Present(null) and Present(location).
   */
  val location: Optional<Location?> = location

  /**
   * Apollo ties this fixed id to the document text, so editing document() without changing it
   * breaks lookups that go by id.
   */
  override fun id(): String {
    return "6736b26b9028dcbd148f22ff9d6eaf1f798cce10de9aecb5d81092c773cc4274"
  }

  /**
   * The selection uses tripFields, and every fragment that tripFields reaches is included, because
   * a document missing any referenced fragment is rejected.
   */
  override fun document(): String =
    "mutation ResumeTrip(${'$'}tripID: ID!, ${'$'}location: Location) { resumeTrip(id: ${'$'}tripID, location: ${'$'}location) { __typename ...tripFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment tripOrderFields on Order { __typename token amount ...orderLinesFields }  fragment rentalDetailsFields on RentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount tripAdditionalMinutesSettings { enabled maxTripAdditionaMinutesPeriodCount tripAdditionalMinutesPeriod timeToRequestAdditionalMinutes } }  fragment tripFields on Trip { id startedAt startDock { number type dockGroup { id } } startLocation { address } vehicle { __typename ...vehicleFields } subscription { product { __typename ...productFields } } freePeriodMins endedAt endDock { dockGroup { id } } endLocation { address } paymentDocument { __typename ... on Order { __typename ...tripOrderFields } ... on InvoiceTrip { token status } } userVehicleState duration rentalDetails { __typename ...rentalDetailsFields } lastTripAdditionalMinutes { createdAt value } }"

  override fun name(): String = "ResumeTrip"

  /**
   * tripID is always written, but location only when Present: Absent leaves the key out entirely,
   * while Present(null) writes an explicit null the server can tell apart.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("tripID")
    StringAdapter.toJson(writer, customScalarAdapters, this.tripID)
    val location = this.location
    if (location is Optional.Present) {
      writer.name("location")
      // The adapter chain unwraps Present, allows null, then writes the object inline.
      SponsorAdapter.locationInputAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, location)
    }
  }

  /**
   * Reads the response into ResumeTripData through the generated adapter.
   */
  override fun adapter(): Adapter<ResumeTripData> = ResumeTripAdapter.obj(false)

  override fun toString(): String =
    "ResumeTripMutation(tripID=$tripID, location=$location)"

  /**
   * Combines both fields with the factor 31, matching the fields equals compares, so equal
   * mutations hash equally.
   */
  override fun hashCode(): Int = 31 * tripID.hashCode() + location.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResumeTripMutation) return false
    return tripID == other.tripID &&
        location == other.location
  }

    /**
     * Describes the response root as a field named data of type Mutation.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
