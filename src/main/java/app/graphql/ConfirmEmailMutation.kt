/*
 * Describes the ConfirmEmail GraphQL mutation for the Apollo client. It sends one token string and
 * asks for the user back with the full userFields selection. Apollo takes the variables from
 * serializeVariables and sends them with document() or id(). It then hands the response JSON to
 * the adapter from adapter(), which builds ConfirmEmailData. Because this is a data class, two
 * instances with the same token are equal and hash alike.
 */
package app.graphql

import app.graphql.adapter.ConfirmEmailMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * The token is the only state. It is non-null and goes out as the required String! variable.
 */
data class ConfirmEmailMutation(
    val token: String
) : Mutation<ConfirmEmailData> {
    /**
     * Parses the reply into ConfirmEmailData, and obj(false) reads the object straight from the
     * stream without buffering it first.
     */
    override fun adapter(): Adapter<ConfirmEmailData> =
        ConfirmEmailMutationAdapter.obj(false)
    /**
     * Fixed operation identifier that must change whenever document() changes, since both name the
     * same operation.
     */
    override fun id() =
        "0be99e4957344e37bb6193a26545a4521622c44fd54196b4f7f6a5c38c6913ad"
    /**
     * confirmEmail returns a User, and userFields pulls in the subscription, product, renewal,
     * reservation and wallet fragments. Every fragment spread here must also be defined in this
     * same string, or the server rejects the document.
     */
    override fun document() =
        "mutation ConfirmEmail(\$token: String!) { confirmEmail(token: \$token) { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

    /**
     * Writes the name and value pairs into the variables object the caller is writing. Here that
     * is only token.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("token")
        StringAdapter.toJson(writer, customScalarAdapters, token)
    }

    override fun name() = "ConfirmEmail"

    /**
     * Describes the response root as a field named data of type Mutation, with no arguments or
     * selections of its own.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
