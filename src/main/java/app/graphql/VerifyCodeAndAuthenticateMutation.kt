/*
 * Describes the VerifyCodeAndAuthenticate GraphQL mutation, which sends one PhoneVerificationInput
 * as the variable input and reads the reply into VerifyPhoneData through
 * VerifyPhoneCodeAndAuthenticateAdapter. The reply is a union: SuccessfulAuthentication carries a
 * jwt and the user read through the userFields fragment, while PhoneVerificationError carries
 * errorCode and message. Apollo calls these overrides in whatever order it needs, so their order
 * in the class has no effect.
 */
package app.graphql

import app.input.adapter.SponsorAdapter
import app.graphql.adapter.VerifyPhoneCodeAndAuthenticateAdapter
import app.input.PhoneVerificationInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class VerifyCodeAndAuthenticateMutation(
    val input: PhoneVerificationInput,
) : Mutation<VerifyPhoneData> {
    override fun adapter(): Adapter<VerifyPhoneData> {
        // obj(false) streams the response object into VerifyPhoneData without buffering it first.
        return VerifyPhoneCodeAndAuthenticateAdapter.obj(false)
    }

    override fun id(): String {
        // Fixed operation id that Apollo can send in place of the document text for persisted
        // queries.
        return "900c5045142a33c8e805a9d925d55fdd0822cadbaa2c819100eaea334f535bcb"
    }

    override fun document(): String {
        // The selection on verifyPhoneCodeAndAuthenticate asks for __typename first, which lets
        // the response be matched to one of the two union branches. The userFields, productFields
        // and vehicleReservationFields fragments it pulls in are all defined later in the same
        // string.
        return "mutation VerifyCodeAndAuthenticate(\$input: PhoneVerificationInput!) { verifyPhoneCodeAndAuthenticate(input: \$input) { __typename ... on SuccessfulAuthentication { jwt user { __typename ...userFields } } ... on PhoneVerificationError { errorCode message } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"
    }

    override fun name(): String {
        return "VerifyCodeAndAuthenticate"
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // The whole PhoneVerificationInput goes out as one JSON object under input. It is declared
        // PhoneVerificationInput! in the document, so unlike the optional location in EndTrip
        // there is no nullable() or present() wrapper.
        writer.name("input")
        SponsorAdapter.inputAdapter.obj(false)
            .toJson(writer, customScalarAdapters, input)
    }

    /**
     * Root field named data with type Mutation, which Apollo's normalized cache uses as its entry
     * point; no selections are listed.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
