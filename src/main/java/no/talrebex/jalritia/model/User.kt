/*
 * Holds one account's profile, consents, penalties, payment card, subscription, wallet and trip
 * state as an immutable value, and answers eligibility questions about it. The companion's from
 * maps the remote account fragment into this shape: absent optional flags become false, absent
 * lists become empty and nested objects go through their own converters. Most predicates read
 * fields directly, but several build on each other. hasToAddPaymentMethod and
 * hasToUpdateExpiredPaymentMethod both rest on hasPaymentMethod, and hasCompleteProfile combines
 * every has-check with the connect-step rule.
 */
package no.talrebex.jalritia.model

import app.adapter.Metadata as AccountFieldsFragment
import app.jalritia.SystemMetadataRepository
import app.jalritia.util.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class User(
    val id: UserId? = null,

    val name: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val isEmailConfirmed: Boolean = false,
    val postalCode: String? = null,
    val yearOfBirth: String? = null,
    val gender: MemberGender = MemberGender.UNKNOWN,
    val agreedToReceiveEmail: Boolean = false,
    val agreedToReceiveExternalPromotions: Boolean = false,
    val agreedToSendDataToThirdParties: Boolean = false,
    val agreedToTerms: Boolean = false,

    val currentTripId: TripId? = null,

    val penaltyStatus: PenaltyStatus = PenaltyStatus.NO_PENALTIES,
    val penaltyCount: Int = 0,
    val superpowers: Boolean = false,

    val subscription: Subscription? = null,
    val paymentMethod: PaymentMethod? = null,
    val requiresAddingPaymentMethod: Boolean = false,

    val obosMember: Boolean = false,
    val remainingObosGiveAways: List<ObosGiveAway> = emptyList(),

    val productRenewals: List<ProductRenewal> = emptyList(),
    val partnerAccounts: List<PartnerAccount> = emptyList(),
    val hasUnpaidOrders: Boolean = false,
    val hasUnpaidInvoices: Boolean = false,
    val hasMissingVehicle: Boolean = false,

    val enabledPushNotifications: Boolean? = null,

    val userDeletionRequest: UserDeletionRequest? = null,

    val canAddAtmCard: Boolean = false,

    val vehicleReservation: VehicleReservation? = null,
    val freeMinutesPerDay: FreeMinutesPerDay? = null,
    val wallet: Wallet? = null,
    val agreedToRegistrationAgreementWithdrawal: Boolean = false,
    val agreedToSubscriptionAgreementWithdrawal: Boolean = false
) {

    // True only when the wallet feature is supported and the balance is either negative or, with
    // the wallet enabled, below walletMinBalance. With a minimum of 50 and a balance of 20, the
    // result is true if the wallet is enabled and false if it is not. A balance of -5 gives true
    // either way. A user with no wallet reads as balance 0.0 and not enabled, so the result is
    // false.
    fun hasLowWalletBalance(systemRepository: SystemMetadataRepository): Boolean {
        return systemRepository.systemMetadata.isWalletSupported() &&
            (walletBalance() < 0 || (hasWalletEnabled() && walletBalance() < systemRepository.systemMetadata.walletMinBalance))
    }

    // Same rule as the repository overload, but takes the metadata directly instead of reading
    // systemMetadata from a repository.
    fun hasLowWalletBalance(system: SystemMetadata): Boolean {
        return system.isWalletSupported() &&
            (walletBalance() < 0 || (hasWalletEnabled() && walletBalance() < system.walletMinBalance))
    }

    // Passing false always yields true. Passing true makes the result depend on isObosMember.
    private fun hasCompletedOrSkippedObosConnectStep(completedOrSkipped: Boolean): Boolean {
        return !completedOrSkipped || isObosMember()
    }

    // A null mobile gives false, because the safe call yields null and null is not equal to true.
    private fun isNorwegianPhoneNumber(): Boolean {
        return mobile?.startsWith("+47") == true
    }

    // All three conditions must hold: the flag is on, a subscription is present and the mobile
    // starts with "+47". For example, the mobile "123 45 678" fails the last check.
    fun canAccessObosFunctionality(obosEnabled: Boolean): Boolean {
        return obosEnabled && hasSubscription() && isNorwegianPhoneNumber()
    }

    // Empty strings count as missing, the same as null, and a gender of UNKNOWN counts as missing.
    fun hasCompleteProfile(completedOrSkipped: Boolean): Boolean =
        hasName() && hasEmail() && hasYearOfBirth() && hasPostalCode() && hasGender() && hasCompletedOrSkippedObosConnectStep(completedOrSkipped)

    fun hasEmail(): Boolean = !email.isNullOrEmpty()

    fun hasGender(): Boolean = gender != MemberGender.UNKNOWN

    fun hasName(): Boolean = !name.isNullOrEmpty()

    // Elvis binds tighter than &&, so this reads as (brand is non-empty, else false) && (last4 has
    // length 4). Any non-card payment method, a null brand or a last4 other than exactly four
    // characters gives false.
    fun hasPaymentMethod(): Boolean = (paymentMethod as? CardPaymentMethod)?.displayBrand?.isNotEmpty() ?: false && (paymentMethod as? CardPaymentMethod)?.last4Digits?.length == 4

    fun hasPostalCode(): Boolean = !postalCode.isNullOrEmpty()

    fun hasSubscription(): Boolean = subscription != null

    // Because it needs !hasPaymentMethod() while the expired check needs hasPaymentMethod(), at
    // most one of the two can be true for the same user.
    fun hasToAddPaymentMethod(): Boolean {
        return !hasPaymentMethod() && requiresAddingPaymentMethod
    }

    // All three must hold: a valid card, isExpired set on that card and the server's
    // requiresAddingPaymentMethod flag. An expired card with the flag unset gives false.
    fun hasToUpdateExpiredPaymentMethod(): Boolean {
        return hasPaymentMethod() && paymentMethodExpired() && requiresAddingPaymentMethod
    }

    // A missing wallet reads as disabled.
    fun hasWalletEnabled(): Boolean = wallet?.enabled ?: false

    fun hasYearOfBirth(): Boolean = !yearOfBirth.isNullOrEmpty()

    /** The year of birth as a number; 0 where none is stored. */
    val birthYear: Int get() = yearOfBirth?.toIntOrNull() ?: 0

    /** The server keeps the year of birth alone: the day and month of birth are not known. */
    val birthDay: Int? get() = null
    // Always null for the same reason as birthDay.
    val birthMonth: Int? get() = null

    /** The server keeps the postal code without its city: no city is known. */
    val cityName: String? get() = null

    fun isBlocked(): Boolean = penaltyStatus == PenaltyStatus.BLOCKED

    fun isObosMember(): Boolean = obosMember

    // Only a CardPaymentMethod can report expiry. Anything else, including null, reads as not
    // expired.
    fun paymentMethodExpired(): Boolean = (paymentMethod as? CardPaymentMethod)?.isExpired ?: false

    // Falls back to 0.0 when there is no wallet, which the low-balance checks treat as neither
    // negative nor below the minimum unless the wallet is enabled.
    fun walletBalance(): Double = wallet?.balance ?: 0.0

    companion object {
        const val MIN_POSSIBLE_YEAR_OF_BIRTH = 1900

        /**
         * Builds a user with no current trip.
         */
        fun from(userFields: AccountFieldsFragment): User {
            return from(userFields, null)
        }

        /**
         * Both null and "" for currentTripId leave currentTripId unset, so no TripId is ever built
         * from an empty string.
         */
        fun from(userFields: AccountFieldsFragment, currentTripId: String?): User {
            val tripId = if (currentTripId.isNullOrEmpty()) null else TripId(currentTripId)
            // A null give-away list becomes empty, and each element is wrapped by its id alone.
            val obosGiveAways: List<ObosGiveAway> =
                userFields.remainingObosGiveAways?.map { ObosGiveAway(it!!.id) } ?: emptyList()

            val gender = MemberGender.fromRemote(userFields.gender)
            val status = PenaltyStatus.fromRemote(userFields.penaltyStatus)
            // A missing penalty count reads as zero.
            val count = userFields.penaltyCount ?: 0
            val subscription = userFields.subscription?.let { Subscription.from(it.accountSubscriptionFields) }
            val paymentMethod = paymentMethodFrom(userFields)
            // Entries for which ProductRenewal.from gives null are dropped rather than kept as
            // placeholders.
            val productRenewals =
                userFields.productRenewals.nodes.mapNotNull { renewal -> ProductRenewal.from(renewal) }
            val partnerAccounts: List<PartnerAccount> =
                userFields.partnerAccounts?.map { partnerAccount -> PartnerAccount.from(partnerAccount) }
                    ?: emptyList()
            val deletionRequest = UserDeletionRequest.fromRemote(userFields.userDeletionRequest)
            // The reservation is converted only when every link in the chain, from reservation to
            // item detail to fields, is present.
            val vehicleReservation =
                userFields.currentVehicleReservation?.itemDetail?.vehicleReservationFields?.let { VehicleReservation.fromRemote(it) }
            val freeMinutesPerDay =
                userFields.freeMinutesPerDay?.let { FreeMinutesPerDay.fromRemote(it) }
            val wallet = userFields.wallet?.let { Wallet.from(it) }

            // Optional remote booleans are defaulted to false with elvis. Fields such as
            // agreedToTerms, hasUnpaidInvoices and canAddAtmCard are copied as they come.
            return User(
                id = UserId(userFields.id),
                name = userFields.name,
                mobile = userFields.mobile,
                email = userFields.email,
                isEmailConfirmed = userFields.isEmailConfirmed,
                postalCode = userFields.postalCode,
                yearOfBirth = userFields.yearOfBirth,
                gender = gender,
                agreedToReceiveEmail = userFields.agreedToReceiveEmail ?: false,
                agreedToReceiveExternalPromotions = userFields.agreedToReceiveExternalPromotions ?: false,
                agreedToSendDataToThirdParties = userFields.agreedToSendDataToThirdParties ?: false,
                agreedToTerms = userFields.agreedToTerms,
                currentTripId = tripId,
                penaltyStatus = status,
                penaltyCount = count,
                superpowers = userFields.superpowers ?: false,
                subscription = subscription,
                paymentMethod = paymentMethod,
                requiresAddingPaymentMethod = userFields.requiresAddingPaymentMethod ?: false,
                obosMember = userFields.obosMember ?: false,
                remainingObosGiveAways = obosGiveAways,
                productRenewals = productRenewals,
                partnerAccounts = partnerAccounts,
                hasUnpaidOrders = userFields.hasUnpaidOrders ?: false,
                hasUnpaidInvoices = userFields.hasUnpaidInvoices,
                hasMissingVehicle = userFields.hasMissingVehicle,
                enabledPushNotifications = userFields.enabledPushNotifications,
                userDeletionRequest = deletionRequest,
                canAddAtmCard = userFields.canAddAtmCard,
                vehicleReservation = vehicleReservation,
                freeMinutesPerDay = freeMinutesPerDay,
                wallet = wallet,
                agreedToRegistrationAgreementWithdrawal = userFields.agreedToRegistrationAgreementWithdrawal,
                agreedToSubscriptionAgreementWithdrawal = userFields.agreedToSubscriptionAgreementWithdrawal
            )
        }

        /**
         * Only card details are mapped. When either paymentMethod or cardDetails is absent the
         * result is null, so users built here hold either a CardPaymentMethod or no payment
         * method.
         */
        private fun paymentMethodFrom(userFields: AccountFieldsFragment): CardPaymentMethod? {
            return userFields.paymentMethod
                ?.cardDetails
                ?.let {
                    CardPaymentMethod(
                        displayBrand = it.displayBrand,
                        expiryText = it.expiresAt,
                        isExpired = it.expired,
                        last4Digits = it.last4,
                        isRemovable = it.removable
                    )
                }
        }

        /**
         * Gives a ready-made user with a subscription and a card. The card's brand is non-empty
         * and its last four digits have length 4, so hasPaymentMethod is true. The mobile lacks
         * "+47", so canAccessObosFunctionality is always false for it.
         */
        fun mock(): User {
            // Expiry date one month from now
            val dateFormat = DateTimeUtils.thisMonthsDateFormat
            val calendar = Calendar.getInstance()
            // Moves one month ahead before formatting. Calendar rolls the year over, so a run in
            // month 12 yields month 01 of the following year.
            calendar.add(Calendar.MONTH, 1)
            val date = calendar.time
            // Gives two-digit month and year separated by a slash, matching the expiryText form
            // the card carries.
            val exp = SimpleDateFormat("MM/yy", Locale.getDefault()).format(date)

            return User(
                id = UserId("mockUserId"),
                name = "Mick McMock",
                mobile = "123 45 678",
                penaltyStatus = PenaltyStatus.NO_PENALTIES,
                superpowers = true,
                subscription = Subscription.mock(),
                paymentMethod = CardPaymentMethod(displayBrand = "Visa", expiryText = exp, isExpired = false, last4Digits = "4242")
            )
        }
    }
}
