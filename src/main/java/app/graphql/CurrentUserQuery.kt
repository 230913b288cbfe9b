/*
 * Describes the CurrentUser GraphQL query, which takes no variables and asks for the current
 * user's userFields fragment plus the id of the current trip. Apollo calls document() for the
 * text, id() for the operation id and adapter() to turn the response into CurrentUserQueryData.
 * The class has no constructor state, so every instance stands for the same request, and equals
 * and hashCode encode that.
 */
package app.graphql

import app.graphql.adapter.CurrentUserQueryAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class CurrentUserQuery : Query<CurrentUserQueryData> {
    override fun id(): String {
        // Fixed operation id, which Apollo uses for automatic persisted queries, where it can be
        // sent in place of the full document.
        return "d705aeaed4e75341cd50dc866dd3ca98c59a5cc6248106e29ca6503508e7ddde"
    }

    override fun document(): String {
        // Fragments referenced with ... are defined after the operation in the same string. Each
        // one used must be present, including those pulled in indirectly, such as
        // subscriptionFields and vehicleReservationFields through userFields, or the document
        // fails GraphQL validation.
        return "query CurrentUser { currentUser { __typename ...userFields currentTrip { id } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"
    }

    override fun name(): String {
        return "CurrentUser"
    }

    override fun adapter(): Adapter<CurrentUserQueryData> {
        // obj(false) wraps the adapter so the response object is read straight from the stream
        // without buffering it first.
        return CurrentUserQueryAdapter2.obj(false)
    }

    /**
     * There are no variables, so this writes nothing.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = Unit

    /**
     * Instances hold no state, so any two CurrentUserQuery objects compare equal, while null or an
     * object of any other class gives false.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == CurrentUserQuery::class
    }

    /**
     * Uses the class's own hash so that all equal instances share one hash code, as the equals
     * contract requires.
     */
    override fun hashCode(): Int {
        return CurrentUserQuery::class.hashCode()
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
