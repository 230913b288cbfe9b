/*
 * Holds a serializable snapshot of a user's account state: identity, current trip, profile,
 * consents, penalty, subscription and renewals, payment methods, partner accounts, reservation,
 * wallet and a set of boolean flags. Every property has a default, so the class can be built with
 * no arguments and the serialization plugin treats each field as optional when decoding.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserEntity(
    val userId: UserIdEntity? = null,
    val agreedToTerms: Boolean = false,
    val hasSuperpowers: Boolean = false,
    val currentTripId: TripIdEntity? = null,
    val profileInfo: ProfileInfoEntity = ProfileInfoEntity(),
    val communicationConsents: CommunicationConsentsEntity = CommunicationConsentsEntity(false, false, false, false),
    val userPenalty: PenaltyEntity = PenaltyEntity(),
    val isObosMember: Boolean = false,
    val remainingGiveaways: List<GiveawayEntity> = listOf(),
    val currentSubscription: SubscriptionEntity? = null,
    val productRenewals: List<ProductRenewalEntity> = listOf(),
    val requiresAddingPaymentCard: Boolean = false,
    val paymentMethods: List<PaymentMethodEntity> = listOf(),
    val partnerAccounts: List<PartnerAccountEntity> = listOf(),
    val canAddMilanAtmCard: Boolean = false,
    val hasUnpaidOrders: Boolean = false,
    val hasUnpaidInvoices: Boolean = false,
    val hasMissingVehicle: Boolean = false,
    val userDeletionRequest: UserDeletionRequestEntity? = null,
    val vehicleReservation: VehicleReservationEntity? = null,
    val freeMinutesPerDay: FreeMinutesEntity? = null,
    val wallet: WalletEntity? = null,
    val agreedToRegistrationAgreementWithdrawal: Boolean = false,
    val agreedToSubscriptionAgreementWithdrawal: Boolean = false,
)
