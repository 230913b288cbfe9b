/*
 * Holds the user fragment's fields as AccountAdapter reads them, and exposes a second set of
 * read-only names for the same values. Each getter in the body forwards one constructor property
 * with no conversion, so a nullable property stays nullable under its second name.
 */
package app.adapter

import app.input.Gender
import app.input.PenaltyStatus

/**
 * The fragment userFields on User, in the order AccountAdapter reads it.
 */
data class Metadata(
    val typename: String,
    val uid: String,
    val alias: String?,
    val email: String?,
    val emailConfirmed: Boolean,
    val gender: Gender?,
    val birthYear: String?,
    val phoneNumber: String,
    val postalCode: String?,
    val superpowers: Boolean?,
    val agreedToTerms: Boolean,
    val agreedToRegistrationAgreementWithdrawal: Boolean,
    val agreedToSubscriptionAgreementWithdrawal: Boolean,
    val requiresAddingPaymentCard: Boolean?,
    val penaltyStatus: PenaltyStatus,
    val penaltyCount: Int?,
    val remainingGiveaways: List<AccountId?>?,
    val isObosMember: Boolean?,
    val currentSubscription: CurrentSubscription?,
    val paymentMethod: CardFragment?,
    val agreedToReceiveEmail: Boolean?,
    val agreedToReceiveExternalPromotions: Boolean?,
    val agreedToSendDataToThirdParties: Boolean?,
    val partnerAccounts: List<MilanAtmCard>?,
    val hasUnpaidOrders: Boolean?,
    val hasUnpaidInvoices: Boolean,
    val hasMissingVehicle: Boolean,
    val enabledPushNotifications: Boolean?,
    val deletionRequest: DeletionRequest?,
    val canAddAtmCard: Boolean,
    val currentVehicleReservation: PriceItem?,
    val freeMinutesPerDay: FreeMinutes?,
    val wallet: AccountBalance?,
    val extras: ProductRenewalFields,
) {
    // The names User.from reads the fragment by.
    val id: String get() = uid
    val name: String? get() = alias
    /**
     * mobile is non-nullable because phoneNumber is, unlike alias and email.
     */
    val mobile: String get() = phoneNumber
    val isEmailConfirmed: Boolean get() = emailConfirmed
    val yearOfBirth: String? get() = birthYear
    val requiresAddingPaymentMethod: Boolean? get() = requiresAddingPaymentCard
    val obosMember: Boolean? get() = isObosMember
    /**
     * Both the list itself and each of its entries may be null, as in remainingGiveaways, and
     * nothing is filtered here.
     */
    val remainingObosGiveAways: List<AccountId?>? get() = remainingGiveaways
    val subscription: CurrentSubscription? get() = currentSubscription
    /**
     * Unlike the other forwarded objects, extras is non-nullable, so productRenewals always
     * returns a value.
     */
    val productRenewals: ProductRenewalFields get() = extras
    val userDeletionRequest: DeletionRequest? get() = deletionRequest
}
