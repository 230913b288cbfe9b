/*
 * Describes the mutation that updates the current user from an optional UserInput and returns the
 * user through the shared userFields fragment, which UpdateCurrentUserAdapter parses into
 * UpdateCurrentUserData. serializeVariables uses the Optional wrapper to decide whether the input
 * variable is sent at all. The same class therefore covers sending a value, an explicit null, or
 * nothing. As a data class, two instances are equal when their Optional values are equal.
 */
package app.graphql

import app.input.UserInput
import app.graphql.adapter.UpdateCurrentUserAdapter
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * Three states reach serializeVariables: Optional.Absent, Optional.Present(null) and
 * Optional.Present(value). The document declares $input without !, which is what lets the variable
 * be null or omitted.
 */
data class UpdateCurrentUserMutation(val input: Optional<UserInput?>) : Mutation<UpdateCurrentUserData> {
    /**
     * Unbuffered object adapter for the response data, which holds the updateCurrentUser user
     * selection.
     */
    override fun adapter() = UpdateCurrentUserAdapter.obj(false)
    /**
     * Identifier paired with document(); it must change when the query text changes.
     */
    override fun id() = "32f173b8d890ec3d428aa48ff47522566b6f1081cd08516677f6ce278d83b956"
    /**
     * The userFields selection and its nested fragments repeat the same text as the other
     * user-returning mutations here, and all fragment definitions must stay in this string for
     * GraphQL to accept the document.
     */
    override fun document() = "mutation UpdateCurrentUser(\$input: UserInput) { updateCurrentUser(input: \$input) { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"
    /**
     * Worked cases: Optional.Absent writes nothing and leaves the variables object empty,
     * Optional.Present(null) writes input: null, and Optional.Present(value) writes input followed
     * by what userInputAdapter produces for the value.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The input is only written when a value is present
        if (input is Optional.Present) {
            // If input is absent, the "input" key is left out entirely. A Optional.Present holding null
            // instead writes an explicit null, and GraphQL tells these two cases apart.
            writer.name("input")
            // The key must match the $input variable name in document(). The nullable adapter
            // inside present lets a Optional.Present wrapping null be written.
            SponsorAdapter.userInputAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, input)
        }
    }

    /**
     * Must equal the operation name declared in document().
     */
    override fun name(): String {
        return "UpdateCurrentUser"
    }

    /**
     * Response root field data of type Mutation, with no selections given to the builder.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
