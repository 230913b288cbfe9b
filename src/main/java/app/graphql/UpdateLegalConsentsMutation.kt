/*
 * Describes the updateLegalConsents mutation to Apollo, with the consent list as its only
 * variable. document() holds the text sent, and adapter() reads the reply into
 * UpdateLegalConsentsData. The list is written as a JSON array, with LegalConsentInputAdapter
 * writing each element in turn. The reply's user is read through the userFields fragment.
 * rootField() roots the result at a Mutation type named data.
 */
package app.graphql

import app.graphql.adapter.UpdateLegalConsentsMutationAdapter
import app.input.LegalConsentInput
import app.input.adapter.LegalConsentInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class UpdateLegalConsentsMutation(
    val input: List<LegalConsentInput>,
) : Mutation<UpdateLegalConsentsData> {
    override fun id(): String =
        "da599f469e9697bdba3522ff9f15eb2401a2b40e15108fb5aa084fea82fae0be"

    override fun adapter(): Adapter<UpdateLegalConsentsData> =
        UpdateLegalConsentsMutationAdapter.obj()

    /**
     * The variable is named input but is passed to the consents argument. Every fragment reached
     * is defined: userFields uses subscriptionFields, productRenewalFields,
     * vehicleReservationFields and walletFields. subscriptionFields uses productFields, which uses
     * partnerFields and connectionPriceMatricesFields, and vehicleReservationFields uses
     * vehicleFields and vehicleLocationFields.
     */
    override fun document(): String =
        "mutation updateLegalConsents(${'$'}input: [LegalConsentInput!]!) { updateLegalConsents(consents: ${'$'}input) { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // name("input") returns the writer, and apply runs the array writing on that writer
        // directly after the name.
        writer.name("input").apply {
            // Made once before the loop and reused for every element; obj() makes each consent a
            // JSON object.
            val legalConsentInputAdapter = LegalConsentInputAdapter.obj()

            beginArray()
            // Inside apply, this is the writer, so the qualified this reaches the mutation's list.
            // Two consents yield [{...},{...}], and an empty list yields [].
            this@UpdateLegalConsentsMutation.input.forEach { legalConsentInputAdapter.toJson(this, customScalarAdapters, it) }
            endArray()
        }
    }

    /**
     * Lowercase, matching the operation name in document() exactly.
     */
    override fun name(): String = "updateLegalConsents"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
