package app.jalritia

import app.data.entities.ProductIdEntity
import app.data.entities.ReservationIdEntity
import app.data.entities.TripIdEntity
import app.data.entities.UserEntity
import app.data.entities.UserIdEntity
import app.data.entities.CardPaymentMethod2
import app.data.entities.CommunicationConsentsEntity
import app.data.entities.FreeMinutesEntity
import app.data.entities.GenderEntity
import app.data.entities.GiveawayEntity
import app.data.entities.MilanAtmCardEntity
import app.data.entities.PartnerAccountType
import app.data.entities.PenaltyEntity
import app.data.entities.PenaltyStatusEntity
import app.data.entities.ProductRenewalFailedEntity
import app.data.entities.ProductRenewalPendingEntity
import app.data.entities.ProductRenewalScheduledEntity
import app.data.entities.ProductRenewalStubEntity
import app.data.entities.ProfileInfoEntity
import app.data.entities.SubscriptionEntity
import app.data.entities.SubscriptionStatusEntity
import app.data.entities.UnknownPartnerAccount2
import app.data.entities.UserDeletionRequestEntity
import app.data.entities.UserDeletionSource
import app.data.entities.VehicleReservationEntity
import app.data.entities.WalletEntity
import app.mappers.ProductMapper
import app.mappers.VehicleMapper
import time.Timestamp
import java.util.Locale
import kotlinx.datetime.toKotlinInstant
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PenaltyStatus
import no.talrebex.jalritia.model.ProductRenewalFailed
import no.talrebex.jalritia.model.ProductRenewalPending
import no.talrebex.jalritia.model.ProductRenewalScheduled
import no.talrebex.jalritia.model.ProductRenewalStub
import no.talrebex.jalritia.model.SubscriptionStatus
import no.talrebex.jalritia.model.UnknownPartnerAccount
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserDeletionRequestSource

/**
 * Maps a possibly absent User snapshot to UserEntity. Optional wire fields get local defaults or
 * stay null.
 */
class UserSnapshotMapper(
    private val user: User?,
) {

    /**
     * Most fields copy across unchanged, and absent nested objects map to null rather than to
     * empty entities. A few fields get defaults instead: phoneNumber, push notifications,
     * subscription id and payment methods. For example, a snapshot with mobile and paymentMethod
     * both null yields an empty-string phoneNumber, enabledPushNotifications false and an empty
     * paymentMethods list.
     */
    fun toDomainUser(): UserEntity {
        // With no snapshot the result is UserEntity() with all its defaults, not an error.
        user ?: return UserEntity()
        val snapshotUser = user
        // The id wrappers below are built only when both the id object and its value are present;
        // otherwise the field is null.
        return UserEntity(
            userId = snapshotUser.id?.value?.let { UserIdEntity(it) },
            agreedToTerms = snapshotUser.agreedToTerms,
            hasSuperpowers = snapshotUser.superpowers,
            currentTripId = snapshotUser.currentTripId?.value?.let { TripIdEntity(it) },
            profileInfo = ProfileInfoEntity(
                phoneNumber = snapshotUser.mobile ?: "",
                fullName = snapshotUser.name,
                email = snapshotUser.email,
                birthYear = snapshotUser.yearOfBirth,
                postalCode = snapshotUser.postalCode,
                gender = when (snapshotUser.gender) {
                    // Any gender value other than these three becomes GenderEntity.UNKNOWN.
                    MemberGender.MALE -> GenderEntity.MALE
                    MemberGender.FEMALE -> GenderEntity.FEMALE
                    // preferredLanguageCode below comes from the device's default locale at
                    // mapping time, not from the snapshot. The same user therefore maps
                    // differently on devices with different locales; for example, a German-locale
                    // device gives "de".
                    MemberGender.OTHER -> GenderEntity.OTHER
                    else -> GenderEntity.UNKNOWN
                },
                preferredLanguageCode = Locale.getDefault().language,
            ),
            communicationConsents = CommunicationConsentsEntity(
                agreedToReceiveEmail = snapshotUser.agreedToReceiveEmail,
                agreedToReceiveExternalPromotions = snapshotUser.agreedToReceiveExternalPromotions,
                agreedToSendDataToThirdParties = snapshotUser.agreedToSendDataToThirdParties,
                enabledPushNotifications = snapshotUser.enabledPushNotifications ?: false
            ),
            userPenalty = PenaltyEntity(
                penaltyStatus = when (snapshotUser.penaltyStatus) {
                    // This when has no else, so it compiles only because it covers every
                    // PenaltyStatus value. A new wire status would need a new branch here instead
                    // of silently mapping to a fallback.
                    PenaltyStatus.NO_PENALTIES -> PenaltyStatusEntity.NONE
                    PenaltyStatus.WARNING -> PenaltyStatusEntity.WARNING
                    PenaltyStatus.SEVERE_WARNING -> PenaltyStatusEntity.SEVERE_WARNING
                    PenaltyStatus.BLOCKED -> PenaltyStatusEntity.BLOCKED
                },
                penaltyCount = snapshotUser.penaltyCount
            ),
            isObosMember = snapshotUser.obosMember,
            remainingGiveaways = snapshotUser.remainingObosGiveAways.map { giveaway ->
                GiveawayEntity(
                    id = giveaway.id
                )
            },
            currentSubscription = snapshotUser.subscription?.let { subscription ->
                SubscriptionEntity(
                    id = subscription.id ?: "",
                    validFrom = subscription.activeFrom?.let { Timestamp.fromDate(it) },
                    validTo = subscription.activeTo?.let { Timestamp.fromDate(it) },
                    product = subscription.product?.let { ProductMapper.toEntity(it) },
                    status = when (subscription.subscriptionStatus) {
                        // Unlike penalty status, subscription status has an else, so unmatched
                        // values map to UNKNOWN. The surrounding fields fall back to an empty id
                        // and to null dates and product, and the dates that are present pass
                        // through Timestamp.fromDate.
                        SubscriptionStatus.PENDING -> SubscriptionStatusEntity.PENDING
                        SubscriptionStatus.ACTIVATED -> SubscriptionStatusEntity.ACTIVATED
                        SubscriptionStatus.DISABLED -> SubscriptionStatusEntity.DISABLED
                        else -> SubscriptionStatusEntity.UNKNOWN
                    }
                )
            },
            productRenewals = snapshotUser.productRenewals.map { productRenewal ->
                when (productRenewal) {
                    is ProductRenewalPending -> ProductRenewalPendingEntity(
                        productId = ProductIdEntity(productRenewal.productId.value)
                    )

                    is ProductRenewalScheduled -> ProductRenewalScheduledEntity(
                        productId = ProductIdEntity(productRenewal.productId.value),
                        productPrice = productRenewal.productPrice,
                        scheduledAt = productRenewal.scheduledAt.toInstant().toKotlinInstant()
                    )

                    is ProductRenewalFailed -> ProductRenewalFailedEntity(
                        productId = ProductIdEntity(productRenewal.productId.value),
                        productName = productRenewal.productName
                    )

                    is ProductRenewalStub -> ProductRenewalStubEntity(
                        productId = ProductIdEntity(productRenewal.productId.value)
                    )
                }
            },
            requiresAddingPaymentCard = snapshotUser.requiresAddingPaymentMethod,
            paymentMethods = snapshotUser.paymentMethod?.let { paymentMethod ->
                when (paymentMethod) {
                    is CardPaymentMethod -> {
                        // A payment method, when present, becomes a one-element list, and the
                        // elvis below turns an absent one into an empty list. This when has only
                        // the card branch, and the renewal when above has no else. Both are used
                        // as values, so they compile only while these subtypes cover each possible
                        // case.
                        listOf(
                            CardPaymentMethod2(
                                displayBrand = paymentMethod.displayBrand,
                                expiryText = paymentMethod.expiryText,
                                isExpired = paymentMethod.isExpired,
                                last4Digits = paymentMethod.last4Digits,
                                isRemovable = paymentMethod.isRemovable,
                            )
                        )
                    }
                }
            } ?: emptyList(),
            partnerAccounts = snapshotUser.partnerAccounts.map { partnerAccount ->
                when (partnerAccount) {
                    is MilanAtmCard -> MilanAtmCardEntity(
                        saleDeviceId = partnerAccount.saleDeviceId,
                        serialNumber = partnerAccount.serialNumber,
                        isValid = partnerAccount.isValid
                    )

                    is UnknownPartnerAccount -> {
                        // Partner ids other than the two listed map to PartnerAccountType.UNKNOWN.
                        // A MILAN_ATM id here still yields an UnknownPartnerAccount2, not a
                        // MilanAtmCardEntity, because card details come only from the MilanAtmCard
                        // subtype.
                        UnknownPartnerAccount2(
                            partnerId = when (partnerAccount.partnerId) {
                                PartnerId.MILAN_ATM -> PartnerAccountType.MILAN_ATM
                                PartnerId.OBOS -> PartnerAccountType.OBOS
                                else -> PartnerAccountType.UNKNOWN
                            }
                        )
                    }
                }
            },
            canAddMilanAtmCard = snapshotUser.canAddAtmCard,
            hasUnpaidOrders = snapshotUser.hasUnpaidOrders,
            hasUnpaidInvoices = snapshotUser.hasUnpaidInvoices,
            hasMissingVehicle = snapshotUser.hasMissingVehicle,
            userDeletionRequest = snapshotUser.userDeletionRequest?.let {
                // A source other than USER or ADMINISTRATOR, null included, becomes UNKNOWN.
                // requestedAt is converted to an Instant.
                UserDeletionRequestEntity(
                    requestedAt = it.requestedAt.toInstant().toKotlinInstant(),
                    source = when (it.source) {
                        UserDeletionRequestSource.USER -> UserDeletionSource.USER
                        UserDeletionRequestSource.ADMINISTRATOR -> UserDeletionSource.ADMINISTRATOR
                        else -> UserDeletionSource.UNKNOWN
                    }
                )
            },
            vehicleReservation = snapshotUser.vehicleReservation?.let {
                // Unlike requestedAt, these timestamps are passed on unconverted.
                // The vehicle stays null when absent.
                VehicleReservationEntity(
                    reservationId = ReservationIdEntity(it.reservationId.value),
                    vehicle = it.vehicle?.let { VehicleMapper.toEntity(it) },
                    stationId = it.stationId,
                    createdAt = it.createdAt,
                    expiresAt = it.expiresAt,
                    cancelledAt = it.cancelledAt,
                    completedAt = it.completedAt
                )
            },
            freeMinutesPerDay = snapshotUser.freeMinutesPerDay?.let {
                // When present, used and total are copied as they are, so used 12 and total 30
                // give FreeMinutesEntity(used = 12, total = 30). An absent value stays null rather
                // than becoming zero.
                FreeMinutesEntity(
                    used = it.used,
                    total = it.total
                )
            },
            wallet = snapshotUser.wallet?.let {
                // The enabled flag is copied rather than checked, so a disabled wallet still
                // produces a WalletEntity with its currency and balance.
                WalletEntity(
                    enabled = it.enabled,
                    currency = it.currency,
                    balance = it.balance
                )
            },
            agreedToRegistrationAgreementWithdrawal = snapshotUser.agreedToRegistrationAgreementWithdrawal,
            agreedToSubscriptionAgreementWithdrawal = snapshotUser.agreedToSubscriptionAgreementWithdrawal
        )
    }
}
