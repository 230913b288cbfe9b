/*
 * Describes the mutation that redeems a value code for an existing user and returns that user
 * through the shared userFields fragment. serializeVariables turns the three constructor values
 * into the $systemID, $valueCode and $signupConsent variables. The client sends the document text
 * or its id, and RedeemValueCodeAdapter parses the reply into RedeemValueCode. As a data class,
 * instances with equal system id, code and consent compare equal.
 */
package app.graphql

import app.graphql.adapter.RedeemValueCodeAdapter
import app.input.SignupConsent
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class RedeemValueCodeExisitingUserMutation(
    val systemID: String,
    val valueCode: String,
    val signupConsent: SignupConsent
) : Mutation<RedeemValueCode> {

    /**
     * obj(false) wraps the response adapter as an unbuffered object adapter for the data object.
     */
    override fun adapter() = RedeemValueCodeAdapter.obj(false)
    /**
     * Fixed identifier tied to document(); it has to change whenever the query text changes.
     */
    override fun id() = "3a4004a157951789963ae400b092c73048473fc3a3644281286a47b818f3ec67"
    /**
     * All three variables are declared non-null, so each must be written, and the fragment
     * definitions after the operation must cover every fragment that userFields reaches.
     */
    override fun document() = "mutation RedeemValueCodeExisitingUser(\$systemID: ID!, \$valueCode: String!, \$signupConsent: SignupConsent!) { redeemValueCodeExisitingUser(systemId: \$systemID, valueCode: \$valueCode, signupConsent: \$signupConsent) { user { __typename ...userFields } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"
    /**
     * Writes only name and value pairs with no beginObject call, so the caller must already have
     * opened the variables object.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Keys must match the variable names in document() exactly, including the capitalised
        // systemID, which differs from the systemId argument it feeds.
        writer.name("systemID")
        StringAdapter.toJson(writer, customScalarAdapters, systemID)
        writer.name("valueCode")
        StringAdapter.toJson(writer, customScalarAdapters, valueCode)
        writer.name("signupConsent")
        // SignupConsent is an input object, so it is written through SponsorAdapter.signupConsent
        // wrapped by obj(false) rather than through StringAdapter.
        SponsorAdapter.signupConsent.obj(false).toJson(writer, customScalarAdapters, signupConsent)
    }

    /**
     * Must equal the operation name declared in document().
     */
    override fun name(): String {
        return "RedeemValueCodeExisitingUser"
    }

    /**
     * Root of the response: a field named data typed Mutation, built without listing selections.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
