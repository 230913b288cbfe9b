/*
 * Models a GraphQL mutation that takes no variables and replies with the affected user. Apollo
 * sends document() and reads the reply into RequestUserDeletionData through
 * RequestUserDeletionAdapter; the user in that reply carries the full userFields selection. The
 * class has no properties, so it is a plain class. Its equals and hashCode are written so that
 * every instance counts as the same mutation.
 */
package app.graphql

import app.graphql.adapter.RequestUserDeletionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * Request the user to be deleted
 */
class RequestUserDeletionMutation : Mutation<RequestUserDeletionData> {


    /**
     * obj(false) wraps the object adapter so it reads the reply directly, without buffering.
     */
    override fun adapter(): Adapter<RequestUserDeletionData> = RequestUserDeletionAdapter.obj(false)


    override fun id(): String = "a9406d54c88a5d554626db0194ff564df3b1169b4291810a53911048ed3b3c2f"

    /**
     * The text includes userFields and every fragment it spreads, down to product, vehicle,
     * reservation and wallet fields, so the document stands alone.
     */
    override fun document(): String =
        "mutation RequestUserDeletion { requestUserDeletion { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"


    override fun name(): String = "RequestUserDeletion"


    /**
     * Writes nothing because the document declares no variables, so there is no key to match.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * Any two instances are equal, since the only checks are that other is non-null and of exactly
     * this class. A Kotlin class without open is final, so no subclass can reach this check.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == RequestUserDeletionMutation::class
    }

    /**
     * Hashes the class object, so every instance shares one hash code, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        return RequestUserDeletionMutation::class.hashCode()
    }

    /**
     * Root field named data on the Mutation type, built with no selections listed.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
