package app.jalritia

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import api.ContactUpdateResponse
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.NetworkStateHolder
import common.errorMessage
import common.toDate
import app.data.entities.CardPaymentMethod2 as CardPaymentMethodEntity
import app.data.entities.ProductRenewalFailedEntity as FailedRenewalEntity
import app.data.entities.MilanAtmCardEntity
import app.data.entities.ProductRenewalPendingEntity as PendingRenewalEntity
import app.data.entities.ProductRenewalScheduledEntity as ScheduledRenewalEntity
import app.data.entities.ProductRenewalStubEntity as StubRenewalEntity
import app.data.entities.UnknownPartnerAccount2 as UnknownPartnerAccountEntity
import app.data.entities.GenderEntity
import app.data.entities.PenaltyStatusEntity
import app.data.entities.SubscriptionStatusEntity
import app.data.entities.UserDeletionSource
import app.mappers.VehicleMapper
import app.data.entities.UserEntity
import io.intercom.android.sdk.push.IntercomPushClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.AppLog
import app.mappers.toProduct
import app.jalritia.ProductMatrix as PrefsKeys
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.FcmToken
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.FreeMinutesPerDay
import no.talrebex.jalritia.model.LockVisual
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.ObosGiveAway
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PenaltyStatus
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalFailed
import no.talrebex.jalritia.model.ProductRenewalPending
import no.talrebex.jalritia.model.ProductRenewalScheduled
import no.talrebex.jalritia.model.ProductRenewalStub
import no.talrebex.jalritia.model.ReservationId
import no.talrebex.jalritia.model.Subscription
import no.talrebex.jalritia.model.SubscriptionStatus
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UnknownPartnerAccount
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserDeletionRequest
import no.talrebex.jalritia.model.UserDeletionRequestSource
import no.talrebex.jalritia.model.UserId
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleLocation
import no.talrebex.jalritia.model.VehicleReservation
import no.talrebex.jalritia.model.VerificationToken
import no.talrebex.jalritia.model.Wallet
import app.platform.PlatformRepository

/**
 * currentUser and userDataStore stay in step only through setCurrentUser and refreshCurrentUser;
 * nothing here copies changes in the store back into memory.
 */
class UserRepository(val networkStateHolder: NetworkStateHolder, val systemIdRepository: SystemIdRepository, val authErrorHandler: AuthErrorHandler, val prefsDataStore: DataStore<Preferences>, val userDataStore: DataStore<UserEntity>, val remoteDataSource: PlatformRepository, val intercomPushClient: IntercomPushClient) {

    /**
     * Set only by startReservationPolling and null until its first successful call.
     */
    var job: Job? = null

    /** The running reservation poll; the reservation screen cancels it and clears [tokenSyncFlag]. */
    val lastSyncResult: Job? get() = job

    /** Starts the 3 s active-reservation poll in [scope]; [tokenSyncFlag] marks it started, so a second call does nothing. */
    fun startReservationPolling(scope: CoroutineScope) {
        // The flag is set before the coroutine launches, so a concurrent second call returns even
        // if the first poll has not started yet.
        if (!tokenSyncFlag.compareAndSet(false, true)) return
        // The polling job gets this repository and runs inside the launched coroutine, so it is
        // bound to job and to the lifetime of scope.
        job = scope.launch { ReservationPollingJob(this@UserRepository).run(this) }
    }

    /**
     * Read without suspending by isLoggedIn and hasSuperpowers. It starts null and is filled only
     * by setCurrentUser or refreshCurrentUser, so after a process start it reads null until one of
     * them runs.
     */
    var currentUser: User? = null

    /** The signed-in user as last stored; null when signed out. */
    val user: User? get() = currentUser

    /**
     * api and userApi both return the same remoteDataSource.
     */
    val api: PlatformRepository get() = remoteDataSource

    val userApi: PlatformRepository get() = remoteDataSource

    /**
     * Judges by memory only, so a user that is stored but not yet loaded counts as signed out.
     */
    fun isLoggedIn(): Boolean = currentUser != null

    /** Stores a user changed on this device; nothing is sent to the server. */
    suspend fun updateUser(user: User?) = setCurrentUser(user)

    /**
     * Same as updateUser: memory and storage are set and no network call is made.
     */
    suspend fun persistUser(user: User?) = setCurrentUser(user)

    /**
     * Alias of fetchAndSaveUser.
     */
    suspend fun fetchUser(): User? = fetchAndSaveUser()

    /**
     * Used here only by startReservationPolling, as its started flag.
     */
    val tokenSyncFlag = AtomicBoolean(false)

    /**
     * Held true while updateFcmToken sends a token, so overlapping calls give up instead of
     * sending twice.
     */
    val fcmUpdateInProgress = AtomicBoolean(false)

    val userFlow: Flow<User?> =
        userDataStore.data
            .catch { emit(UserEntity()) }
            .map { entity ->
                entity.toDomainUser()
            }

    /**
     * LiveData of the persisted user.
     */
    val userState: LiveData<User?> = userFlow.asLiveData()

    /**
     * False when signed out. distinctUntilChanged drops repeats, so observers fire only when the
     * flag really changes.
     */
    val userLiveData: LiveData<Boolean> = userState.map { it?.superpowers ?: false }.distinctUntilChanged()

    /**
     * Reads the persisted user from storage.
     */
    suspend fun loadUser(): User? {
        // Takes only the current stored value, with the same fallback on read errors as userFlow.
        val entity = userDataStore.data.catch { emit(UserEntity()) }.first()
        return entity.toDomainUser()
    }

    /**
     * Updates the user in the backend and persists the returned user.
     */
    suspend fun saveUser(user: User): User? {
        // If updateUser throws, setCurrentUser is never reached, so memory and storage keep the
        // old user.
        val updated = remoteDataSource.updateUser(user)
        setCurrentUser(updated)
        return updated
    }

    /**
     * Loads the stored user into the in-memory snapshot.
     */
    suspend fun refreshCurrentUser() {
        currentUser = loadUser()
    }

    /**
     * Memory is set before the store write suspends, so currentUser can show the new user before
     * userFlow emits it. A null user is also passed to UserSnapshotMapper, and that mapper decides
     * what gets written.
     */
    suspend fun setCurrentUser(newUser: User?) {
        currentUser = newUser
        userDataStore.updateData { UserSnapshotMapper(newUser).toDomainUser() }
    }

    /**
     * Stores the given reservation on the current user.
     */
    suspend fun updateReservation(reservation: VehicleReservation?) {
        // With no user in memory, the copy is skipped and setCurrentUser(null) runs.
        setCurrentUser(currentUser?.copy(vehicleReservation = reservation))
    }

    /**
     * Unlike fetchAndSaveUser, this catches failures: they are logged, handed to authErrorHandler,
     * and null is returned. Memory and storage are left as they were unless setCurrentUser itself
     * was the step that failed.
     */
    suspend fun syncCurrentUser(): User? = try {
        val synced = remoteDataSource.getCurrentUser()
        setCurrentUser(synced)
        AppLog.logger.debug("Current user synced with remote.")
        synced
    } catch (err: Exception) {
        AppLog.logger.warn("Failed to sync current user: " + err.errorMessage())
        authErrorHandler.handle(err)
        null
    }

    /**
     * Reads memory, while userLiveData reads storage.
     */
    fun hasSuperpowers(): Boolean = currentUser?.superpowers ?: false

    /**
     * A read error counts as empty preferences, so the result is null both when no token is saved
     * and when reading fails.
     */
    suspend fun getFcmToken(): FcmToken? =
        prefsDataStore.data.catch { emit(emptyPreferences()) }.first().toPreferences()[PrefsKeys.FCM_TOKEN]?.let { FcmToken(it) }

    suspend fun updateFcmToken(context: Application, token: FcmToken) {
        val storedToken = getFcmToken()
        // A token equal to the saved one returns before the in-progress flag or any network call
        // is touched.
        if (storedToken == token) {
            return
        }
        // Only one update runs at a time. A concurrent caller returns at once, and its token is
        // dropped rather than queued.
        if (!fcmUpdateInProgress.compareAndSet(false, true)) {
            AppLog.logger.warn("Already updating FCM token, ignoring")
            return
        }
        val timestamp = getFcmTokenTimestamp()

        // A timestamp of 0 means none was saved and gives "new". For example, a token saved 3.5
        // days ago is 302,400,000 ms old, and toLong(DAYS) truncates that to "3 days".
        val days =
            if (timestamp == 0L) "new"
            else "${(System.currentTimeMillis() - timestamp).toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.DAYS)} days"

        val logger = AppLog.logger
        logger.debug("FCM token changed, time diff: $days")

        logger.info("Sending new FCM token to Intercom...")
        // Intercom gets the token first, an empty one included, before the backend is contacted.
        intercomPushClient.sendTokenToIntercom(context, token.value)

        // An empty token clears the registration in the backend and in preferences. Any other
        // token is sent and saved.
        if (token.value.isEmpty()) {
            clearFcmToken()
        } else {
            updateFcmTokenInBackend(token)
        }

        fcmUpdateInProgress.set(false)
    }

    /**
     * Returns 0 when no timestamp is saved or the read fails, and updateFcmToken reads 0 as a new
     * token.
     */
    suspend fun getFcmTokenTimestamp(): Long =
        prefsDataStore.data.catch { emit(emptyPreferences()) }.first().toPreferences()[PrefsKeys.FCM_TOKEN_TIMESTAMP] ?: 0L

    suspend fun updateFcmTokenInBackend(token: FcmToken) {
        try {
            // fetchVerifiedFlag reports whether the backend took the token. Only on true are the
            // token and the time saved, together in one edit, so the next updateFcmToken sees this
            // token as unchanged.
            val updated = remoteDataSource.fetchVerifiedFlag(token)
            if (!updated) {
                AppLog.logger.warn("FCM token was NOT updated in backend.")
                return
            }
            prefsDataStore.edit { prefs ->
                prefs[PrefsKeys.FCM_TOKEN] = token.value
                prefs[PrefsKeys.FCM_TOKEN_TIMESTAMP] = System.currentTimeMillis()
            }
            AppLog.logger.info("FCM token successfully updated in backend.")
        } catch (err: Throwable) {
            // Every Throwable is logged and swallowed, so callers cannot tell failure from
            // success. The old saved token stays in place, so the same token is tried again on the
            // next call.
            AppLog.logger.warn("Could not update FCM token in backend: " + err.errorMessage())
        }
    }

    suspend fun clearFcmToken() {
        try {
            // The backend is sent an empty token. Both preference keys are removed only when the
            // backend reports success, and failures are logged and swallowed as in
            // updateFcmTokenInBackend.
            val cleared = remoteDataSource.fetchVerifiedFlag(FcmToken(""))
            if (!cleared) {
                AppLog.logger.warn("FCM token was NOT cleared in backend.")
                return
            }
            prefsDataStore.edit { prefs ->
                prefs.remove(PrefsKeys.FCM_TOKEN)
                prefs.remove(PrefsKeys.FCM_TOKEN_TIMESTAMP)
            }
            AppLog.logger.info("FCM token successfully cleared in backend.")
        } catch (err: Throwable) {
            AppLog.logger.warn("Could not clear FCM token in backend: " + err.errorMessage())
        }
    }

    suspend fun updateContact(value: String): ContactUpdateResponse {
        val response = remoteDataSource.updateContact(value)
        // The email comes from the response, not from the value passed in, and its confirmation
        // follows whether the contact is verified. With no user in memory, null is stored.
        setCurrentUser(currentUser?.copy(email = response.contact, isEmailConfirmed = response.verified))
        return response
    }

    /**
     * Passes the arguments straight to the remote source; nothing is stored.
     */
    suspend fun requestVerificationToken(platform: String?, context: AuthVerificationMode?, scopes: List<LegalConsentInput>?): VerificationToken = remoteDataSource.requestVerificationToken(
        platform,
        context,
        scopes,
    )

    /**
     * Errors from fetchUser propagate to the caller. On success, whatever it returns replaces both
     * memory and storage.
     */
    suspend fun fetchAndSaveUser(): User? {
        val user = remoteDataSource.fetchUser()
        setCurrentUser(user)
        return user
    }

    /**
     * Works like fetchAndSaveUser, but goes through reloadUser.
     */
    suspend fun reloadRemoteUser(): User? {
        val user = remoteDataSource.reloadUser()
        setCurrentUser(user)
        return user
    }

    /**
     * Maps the persisted user entity to the domain user.
     */
    fun UserEntity.toDomainUser(): User? = userId?.let { userId ->
        User(
            id = UserId(userId.value),
            name = profileInfo.fullName,
            mobile = profileInfo.phoneNumber,
            email = profileInfo.email,
            postalCode = profileInfo.postalCode,
            yearOfBirth = profileInfo.birthYear,
            gender = when (profileInfo.gender) {
                // Stored genders are matched one to one; UNKNOWN stays UNKNOWN.
                GenderEntity.MALE -> MemberGender.MALE
                GenderEntity.FEMALE -> MemberGender.FEMALE
                GenderEntity.OTHER -> MemberGender.OTHER
                else -> MemberGender.UNKNOWN
            },
            agreedToReceiveEmail = communicationConsents.agreedToReceiveEmail,
            agreedToReceiveExternalPromotions = communicationConsents.agreedToReceiveExternalPromotions,
            agreedToSendDataToThirdParties = communicationConsents.agreedToSendDataToThirdParties,
            enabledPushNotifications = communicationConsents.enabledPushNotifications,
            agreedToTerms = agreedToTerms,
            currentTripId = currentTripId?.let { TripId(it.value) },
            penaltyStatus = when (userPenalty.penaltyStatus) {
                // There is no else branch, so every PenaltyStatusEntity value must be listed here
                // for this to compile. NONE becomes NO_PENALTIES.
                PenaltyStatusEntity.NONE -> PenaltyStatus.NO_PENALTIES
                PenaltyStatusEntity.WARNING -> PenaltyStatus.WARNING
                PenaltyStatusEntity.SEVERE_WARNING -> PenaltyStatus.SEVERE_WARNING
                PenaltyStatusEntity.BLOCKED -> PenaltyStatus.BLOCKED
            },
            penaltyCount = userPenalty.penaltyCount,
            superpowers = hasSuperpowers,
            subscription = currentSubscription?.let {
                // validFrom and validTo may each be absent and then give null dates.
                Subscription(
                    id = it.id,
                    activeFrom = it.validFrom?.toDate(),
                    activeTo = it.validTo?.toDate(),
                    product = it.product?.toProduct(),
                    subscriptionStatus = when (it.status) {
                        // UNKNOWN stays UNKNOWN.
                        SubscriptionStatusEntity.PENDING -> SubscriptionStatus.PENDING
                        SubscriptionStatusEntity.ACTIVATED -> SubscriptionStatus.ACTIVATED
                        SubscriptionStatusEntity.DISABLED -> SubscriptionStatus.DISABLED
                        else -> SubscriptionStatus.UNKNOWN
                    }
                )
            },
            paymentMethod = paymentMethods.mapNotNull { entity ->
                if (entity is CardPaymentMethodEntity) {
                    // Only card entities are kept, and getOrNull(0) takes the first of them. An
                    // empty list, or one with no cards, gives null, and any further cards are
                    // dropped.
                    CardPaymentMethod(entity.displayBrand, entity.expiryText, entity.isExpired, entity.last4Digits, entity.isRemovable)
                } else {
                    null
                }
            }.getOrNull(0),
            requiresAddingPaymentMethod = requiresAddingPaymentCard,
            obosMember = isObosMember,
            remainingObosGiveAways = remainingGiveaways.map { ObosGiveAway(it.id) },
            productRenewals = productRenewals.map { renewal ->
                when (renewal) {
                    is PendingRenewalEntity -> ProductRenewalPending(ProductId(renewal.productId.value))
                    is ScheduledRenewalEntity -> ProductRenewalScheduled(
                        productId = ProductId(renewal.productId.value),
                        productPrice = renewal.productPrice,
                        scheduledAt = renewal.scheduledAt.toDate()
                    )
                    is FailedRenewalEntity -> ProductRenewalFailed(
                        productId = ProductId(renewal.productId.value),
                        productName = renewal.productName
                    )
                    is StubRenewalEntity -> ProductRenewalStub(ProductId(renewal.productId.value))
                }
            },
            partnerAccounts = partnerAccounts.map { transport ->
                when (transport) {
                    is MilanAtmCardEntity -> MilanAtmCard(partnerId = PartnerId.MILAN_ATM, saleDeviceId = transport.saleDeviceId, serialNumber = transport.serialNumber, isValid = transport.isValid)
                    is UnknownPartnerAccountEntity -> UnknownPartnerAccount(
                        // Matched by name; an id the model lacks gives UNKNOWN.
                        PartnerId.entries.firstOrNull { it.name == transport.partnerId.name } ?: PartnerId.UNKNOWN
                    )
                }
            },
            canAddAtmCard = canAddMilanAtmCard,
            hasUnpaidOrders = hasUnpaidOrders,
            hasUnpaidInvoices = hasUnpaidInvoices,
            hasMissingVehicle = hasMissingVehicle,
            userDeletionRequest = userDeletionRequest?.let {
                // Built only when the entity holds a deletion request; requestedAt is converted to
                // a date without a null check.
                UserDeletionRequest(
                    requestedAt = it.requestedAt.toDate(),
                    source = when (it.source) {
                        // UNKNOWN leaves the source null rather than picking a default.
                        UserDeletionSource.USER -> UserDeletionRequestSource.USER
                        UserDeletionSource.ADMINISTRATOR -> UserDeletionRequestSource.ADMINISTRATOR
                        else -> null
                    }
                )
            },
            vehicleReservation = vehicleReservation?.let { reservation ->
                VehicleReservation(
                    reservationId = ReservationId(reservation.reservationId.value),
                    vehicle = reservation.vehicle?.let { VehicleMapper.toModel(it) },
                    stationId = reservation.stationId,
                    createdAt = reservation.createdAt,
                    expiresAt = reservation.expiresAt,
                    cancelledAt = reservation.cancelledAt,
                    completedAt = reservation.completedAt
                )
            },
            freeMinutesPerDay = freeMinutesPerDay?.let {
                // Free minutes and wallet are copied field for field and are null when the entity
                // has none.
                FreeMinutesPerDay(
                    used = it.used,
                    total = it.total
                )
            },
            wallet = wallet?.let { wallet ->
                Wallet(
                    enabled = wallet.enabled,
                    currency = wallet.currency,
                    balance = wallet.balance
                )
            },
            agreedToRegistrationAgreementWithdrawal = agreedToRegistrationAgreementWithdrawal,
            agreedToSubscriptionAgreementWithdrawal = agreedToSubscriptionAgreementWithdrawal
        )
    }

}
