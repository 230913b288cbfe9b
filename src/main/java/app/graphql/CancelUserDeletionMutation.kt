/*
 * Describes the CancelUserDeletion GraphQL mutation for the Apollo client. It takes no variables
 * and asks for the updated user through the shared userFields fragment. The client sends
 * document(), or the id() hash where persisted operations are used, and the adapter from adapter()
 * parses the reply into CancelUserDeletionData. The class holds no state, so equals and hashCode
 * depend only on the class, and every instance stands for the same request.
 */
package app.graphql

import app.graphql.adapter.CancelUserDeletionAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class CancelUserDeletionMutation : Mutation<CancelUserDeletionData> {
    /**
     * obj(false) wraps CancelUserDeletionAdapter as an unbuffered object adapter for the whole
     * data object, so it has to read the same fields that document() selects.
     */
    override fun adapter() = CancelUserDeletionAdapter.obj(false)
    /**
     * A fixed 64-character hex identifier paired with document(); if the query text changes, this
     * value has to change with it, or an id-based request would name the old text.
     */
    override fun id() = "cc18d620f67dd6d1a59565a1588f60bbfa6f457790d628d722975af2be4732e9"
    /**
     * Every fragment that userFields spreads, directly or through nested ones such as
     * productFields and vehicleReservationFields, must be defined in this same string, because
     * GraphQL rejects a document that spreads an undefined fragment.
     */
    override fun document() = "mutation CancelUserDeletion { cancelUserDeletion { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

    /**
     * Left empty because the operation declares no variables, so the variables object the caller
     * opens stays empty.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * Must equal the operation name declared in document().
     */
    override fun name(): String {
        return "CancelUserDeletion"
    }

    /**
     * Any two instances are equal, since there are no fields to compare.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == CancelUserDeletionMutation::class
    }

    /**
     * Generates hash code based on the class of the object
     *
     */
    override fun hashCode(): Int {
        // Every instance returns the same value, which keeps hashCode consistent with the
        // class-only equals above.
        return CancelUserDeletionMutation::class.hashCode()
    }

    /**
     * Describes the response root as a field named data of type Mutation, and no selections are
     * passed to the builder.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
