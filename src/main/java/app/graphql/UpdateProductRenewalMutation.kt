/*
 * Describes the UpdateProductRenewal mutation, which sets whether one subscription renews
 * automatically. serializeVariables() writes the subscription ID and the flag, Apollo sends
 * document() under the Mutation root, and UpdateProductRenewalMutationAdapter parses the reply
 * into UpdateProductRenewalData. The result is either the updated User, read through the
 * userFields fragment, or an UpdateProductRenewalError that carries an errorCode and a message.
 */
package app.graphql

import app.graphql.adapter.UpdateProductRenewalMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Switches a subscription's automatic renewal.
 */
data class UpdateProductRenewalMutation(val subscriptionId: String, val autoRenew: Boolean) : Mutation<UpdateProductRenewalData> {
    /**
     * Fixed operation identifier that Apollo reports for this mutation.
     */
    override fun id(): String = "c59a26b2acba2e957023ccc07538d9aa3e52a4033e8c7c7490836ede11a66f9b"

    /**
     * The result field has an abstract type, so __typename tells which inline fragment applies.
     * userFields spreads subscriptionFields, productRenewalFields, vehicleReservationFields and
     * walletFields; subscriptionFields spreads productFields, which spreads partnerFields and
     * connectionPriceMatricesFields, and vehicleReservationFields spreads vehicleFields and
     * vehicleLocationFields. Every fragment reached this way must be defined in this string,
     * because GraphQL resolves spreads only within the same document.
     */
    override fun document(): String =
        "mutation UpdateProductRenewal(\$subscriptionId: ID!, \$autoRenew: Boolean!) { updateProductRenewal(subscriptionId: \$subscriptionId, autoRenew: \$autoRenew) { __typename ... on User { __typename ...userFields } ... on UpdateProductRenewalError { errorCode message } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

    override fun name(): String = "UpdateProductRenewal"

    /**
     * Writes subscriptionId as a string and autoRenew as a non-null boolean under the names
     * declared in document(); neither is Optional, so both are sent on every call.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("subscriptionId")
        StringAdapter.toJson(writer, customScalarAdapters, subscriptionId)
        writer.name("autoRenew")
        BooleanAdapter.toJson(writer, customScalarAdapters, autoRenew)
    }

    /**
     * obj(false) parses the data object without buffering it.
     */
    override fun adapter(): Adapter<UpdateProductRenewalData> = UpdateProductRenewalMutationAdapter.obj(false)

    /**
     * The root type is Mutation here, where the read operations use Query.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
