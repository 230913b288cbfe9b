/*
 * Keeps one SystemMetadata value in memory, mirrors it into a StateFlow that feeds several derived
 * LiveData streams, and persists it through a DataStore of SystemEntity. syncAll fetches metadata,
 * alerts and required user input from PlatformRepository, carries over local alert dismissal times
 * and hands the result to updateMetadata, which writes memory, then the flow, then the DataStore.
 * refreshOpeningState does the same for the opening-state fields only. reloadMetadata rebuilds the
 * in-memory value from the stored entity and maps stored enum names to model enums, using a fixed
 * fallback for an unknown name.
 */
package app.jalritia

import androidx.datastore.core.DataStore
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.data.entities.LegalConsentEntity
import app.data.entities.SystemEntity
import logging.AppLog
import app.platform.PlatformRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import no.talrebex.jalritia.model.AlertUpdate
import no.talrebex.jalritia.model.ConsentEnforcement
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.LegalConsent
import no.talrebex.jalritia.model.LegalConsentType
import no.talrebex.jalritia.model.Partner
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.RequiredUserInput
import no.talrebex.jalritia.model.SystemAlert
import no.talrebex.jalritia.model.SystemAlertId
import no.talrebex.jalritia.model.SystemConfiguration
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.SystemMetadataUpdate
import no.talrebex.jalritia.model.WalletEnablement
import no.talrebex.jalritia.model.WorkingHours
import java.util.Date

class SystemMetadataRepository(
    private val systemIdRepository: SystemIdRepository,
    private val systemDataStore: DataStore<SystemEntity>,
    private val remoteDataSource: PlatformRepository
) {
    /**
     * Working copy read by every query method here. It can differ from metadataState, because
     * reloadMetadata assigns only this field and leaves the flow at its last published value.
     */
    var systemMetadata: SystemMetadata = SystemMetadata()
        private set

    /**
     * Returns the same working copy as systemMetadata, as does currentSystem below.
     */
    val system: SystemMetadata get() = systemMetadata

    val currentSystem: SystemMetadata get() = systemMetadata

    /**
     * Starts as an empty SystemMetadata, so observers see that default until refreshOpeningState
     * or updateMetadata publishes a value.
     */
    private val metadataState = MutableStateFlow(SystemMetadata())
    val metadataFlow = metadataState.asStateFlow()

    /**
     * asLiveData collects the flow only while the LiveData has active observers and delivers
     * values on the main thread.
     */
    val metadataLiveData = metadataFlow.asLiveData()

    val metadata get() = metadataLiveData
    /**
     * Each stream applies one SystemMetadataMapper function to every published value, and
     * distinctUntilChanged drops emissions whose mapped result equals the previous one.
     */
    val systemAlertsLiveData = metadataLiveData.map(SystemMetadataMapper.systemAlerts).distinctUntilChanged()

    val openingHoursLiveData = metadataLiveData.map(SystemMetadataMapper.inSeason).distinctUntilChanged()
    val insideOpeningHoursLiveData = metadataLiveData.map(SystemMetadataMapper.insideOpeningHours).distinctUntilChanged()
    val partnersLiveData = metadataLiveData.map(SystemMetadataMapper.workingHours).distinctUntilChanged()
    val dockInfoLiveData = metadataLiveData.map(SystemMetadataMapper.systemPolygon).distinctUntilChanged()
    /**
     * requiredInputLiveData and alertsLiveData have no distinctUntilChanged, so they re-emit on
     * every metadata change even when their mapped value is unchanged.
     */
    val requiredInputLiveData = metadataLiveData.map(SponsorSelector)
    val alertsLiveData = metadataLiveData.map(SystemMetadataMapper.agreedToShareData)
    val sponsorLiveData = metadataLiveData.map(GestaltMapper).distinctUntilChanged()

    /**
     * Fetches the opening state for the current system id, merges it into the working copy,
     * publishes it and persists it, then returns the raw remote result. A failed network call
     * throws before any state is changed.
     */
    suspend fun refreshOpeningState(): SystemMetadataUpdate {
        val systemId = systemIdRepository.systemId
        val result = remoteDataSource.updateSystemMetadata(systemId)

        // Only these five fields come from the result, and all other metadata, such as partners
        // and alerts, stays as it was.
        systemMetadata = systemMetadata.copy(
            inSeason = result.inSeason,
            insideOpeningHours = result.insideOpeningHours,
            closedReason = result.closedReason,
            workingHours = result.workingHours,
            timezone = result.timezone
        )

        // The loop retries compareAndSet until it succeeds. Because the new value does not depend
        // on the old one, the net effect is to publish systemMetadata, and a value equal to the
        // current one produces no emission from the StateFlow.
        do {
            val old = metadataState.value
            val new = systemMetadata
        } while (!metadataState.compareAndSet(old, new))

        // Persisting comes last, so if updateData throws, the working copy and the flow already
        // hold the new values while the stored entity keeps the old ones.
        systemDataStore.updateData { SystemStateUpdater(result).updateState(it) }

        return result
    }

    /**
     * With consent, uses the stored insideOpeningHours flag; without it, compares the device clock
     * to the working-hours window. For example, a start of yesterday and a null end gives true,
     * while an end one hour ago gives false. A missing workingHours makes both dates null and the
     * result true. Both bounds are inclusive, since an equal time is neither before nor after.
     */
    fun isInsideOpeningHours(userAgreedToShare: Boolean) = when {
        userAgreedToShare -> systemMetadata.insideOpeningHours
        else -> {
            val date = Date()
            val startDate = systemMetadata.workingHours?.startDate
            val endDate = systemMetadata.workingHours?.endDate

            // If there are no start/end dates we can assume that the dock is "always" open
            (startDate == null || !date.before(startDate))
                    && (endDate == null || !date.after(endDate))
        }
    }

    /**
     * Reads the persisted DataStore entity and makes no network call. A read error is logged and
     * rethrown, so first() reports the original error.
     */
    private suspend fun loadMetadataFromRemote(): SystemMetadata {
        val read = systemDataStore.data
            .catch { e ->
                AppLog.log("System metadata read failed")
                throw e
            }
        // first() takes the current stored entity and stops collecting, so one call yields one
        // snapshot.
        val entity = read.first()

        return SystemMetadata(
            isUndefined = entity.isUndefined,
            cityName = entity.cityName,
            cityOperator = entity.cityOperator,
            contactNumber = entity.contactNumber,
            contactEmail = entity.contactEmail,
            currencyCode = entity.currencyCode,
            inSeason = entity.inSeason,
            insideOpeningHours = entity.insideOpeningHours,
            closedReason = entity.closedReason,
            publicDomain = entity.publicDomain,
            boundaries = entity.boundaries.map { futureMath ->
                Coord(
                    latitude = futureMath.latitude,
                    longitude = futureMath.longitude
                )
            },
            sponsor = entity.sponsor?.let {
                // Each enum here and below is converted by name. A name the model enum lacks
                // throws IllegalArgumentException, and that value maps to a fixed default instead
                // of aborting the read.
                try {
                    SystemMetadata.Sponsor.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    SystemMetadata.Sponsor.UNKNOWN
                }
            },
            gestaltType = try {
                Gestalt.GestaltType.valueOf(entity.gestaltType.name)
            } catch (e: IllegalArgumentException) {
                Gestalt.GestaltType.BIKESHARING
            },
            paymentProvider = try {
                SystemMetadata.PaymentProvider.valueOf(entity.paymentProvider.name)
            } catch (e: IllegalArgumentException) {
                SystemMetadata.PaymentProvider.STRIPE
            },
            workingHours = entity.workingHours?.let { dayJourneyEntity ->
                WorkingHours(
                    startDate = dayJourneyEntity.startDate?.let { Date.from(it.value) },
                    endDate = dayJourneyEntity.endDate?.let { Date.from(it.value) }
                )
            },
            timezone = entity.timezone,
            partners = entity.partners.map { rootLatLng ->
                Partner(
                    partnerId = when (rootLatLng.partnerId.ordinal) {
                        // Mapped by ordinal, not name: ordinal 1 gives MILAN_ATM, 2 gives OBOS,
                        // and 0 or any other ordinal gives UNKNOWN, so reordering the entity enum
                        // changes the result.
                        1 -> PartnerId.MILAN_ATM
                        2 -> PartnerId.OBOS
                        else -> PartnerId.UNKNOWN
                    },
                    name = rootLatLng.name
                )
            },
            suspendDebtorEnabled = entity.suspendDebtorEnabled,
            configuration = SystemConfiguration(
                showAgreedToSendDataToThirdParties = entity.configuration.showAgreedToSendDataToThirdParties
            ),
            hasVirtualCapabilityPreference = entity.hasVirtualCapabilityPreference,
            registrationFeeEnabled = entity.registrationFeeEnabled,
            registrationFeeAmount = entity.registrationFeeAmount,
            requiredUserInput = entity.requiredUserInput?.let {
                RequiredUserInput(
                    email = it.email
                )
            },
            walletEnablement = try {
                WalletEnablement.valueOf(entity.walletEnablement.name)
            } catch (e: IllegalArgumentException) {
                WalletEnablement.DISABLED
            },
            walletMinBalance = entity.walletMinBalance,
            availablePaymentMethods = entity.availablePaymentMethods.map {
                try {
                    PaymentMethodType.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    PaymentMethodType.UNKNOWN
                }
            },
            legalConsents = entity.legalConsents.map { legalConsentEntity: LegalConsentEntity ->
                LegalConsent(
                    enforcement = try {
                        ConsentEnforcement.valueOf(legalConsentEntity.enforcement.name)
                    } catch (e: IllegalArgumentException) {
                        ConsentEnforcement.HIDDEN
                    },
                    type = try {
                        LegalConsentType.valueOf(legalConsentEntity.type.name)
                    } catch (e: IllegalArgumentException) {
                        LegalConsentType.UNKNOWN
                    }
                )
            },
            userEmailConfirmationRequired = entity.userEmailConfirmationRequired,
            systemAlerts = entity.systemAlerts.map { systemAlert ->
                SystemAlert(
                    id = SystemAlertId(systemAlert.id),
                    title = systemAlert.title,
                    description = systemAlert.description,
                    type = systemAlert.type,
                    incidentStartTime = systemAlert.incidentStartTime,
                    incidentEndTime = systemAlert.incidentEndTime,
                    systemAlertVisibility = systemAlert.systemAlertVisibility,
                    updates = systemAlert.updates?.map { alertUpdateEntity ->
                        AlertUpdate(
                            createdAt = alertUpdateEntity.createdAt,
                            description = alertUpdateEntity.title
                        )
                    },
                    dismissedAt = systemAlert.dismissedAt
                )
            }
        )
    }

    /**
     * Returns false when requiredUserInput is null or its email flag is null.
     */
    fun requiresEmail(): Boolean {
        return systemMetadata.requiredUserInput?.email ?: false
    }

    /**
     * Replaces only the working copy from the stored entity, and metadataFlow and the LiveData
     * streams are not updated here. A DataStore read error propagates to the caller.
     */
    suspend fun reloadMetadata() {
        systemMetadata = loadMetadataFromRemote()
    }

    /**
     * Uses the same order as refreshOpeningState: working copy, then flow, then DataStore. The
     * DataStore lambda ignores the stored entity and builds a whole new one from metadata through
     * SystemStateMapper, replacing the previous entity rather than merging into it.
     */
    suspend fun updateMetadata(metadata: SystemMetadata) {
        this.systemMetadata = metadata
        do {
            val old = metadataState.value
            val new = metadata
        } while (!metadataState.compareAndSet(old, new))
        systemDataStore.updateData { SystemStateMapper(metadata).map() }
    }

    /**
     * Makes three sequential remote calls, and if any of them throws, nothing is written and the
     * earlier results are discarded.
     */
    suspend fun syncAll(): SystemMetadata {
        val systemId = systemIdRepository.systemId

        val fetchedMetadata = remoteDataSource.fetchSystemMetadata(systemId)
        AppLog.log("System metadata synced")

        val fetchedAlerts = remoteDataSource.fetchSystemAlerts(systemIdRepository.systemId)
        AppLog.log("System alerts synced")

        val fetchSystemMetadata = remoteDataSource.fetchRequiredUserInput()
        AppLog.log("Required user input synced")

        // Keep the dismissal time of alerts that are already known locally
        val systemAlerts = fetchedAlerts.map { alert ->
            systemMetadata.systemAlerts.find { it.id == alert.id }?.let { currentAlert ->
                alert.copy(dismissedAt = currentAlert.dismissedAt)
            } ?: alert
        }

        // The alert list is rebuilt from fetchedAlerts, so alerts that exist only locally are
        // dropped. A fetched alert with a matching local id takes the local dismissedAt, even when
        // the local value is null and the fetched one is not.
        val newMetadata = fetchedMetadata.copy(
            requiredUserInput = fetchSystemMetadata,
            systemAlerts = systemAlerts,
        )

        updateMetadata(newMetadata)

        // Returns the fetched metadata as received, without the merged alerts and required user
        // input that were stored.
        return fetchedMetadata
    }

    /**
     * Returns false for an empty partner list. Only PartnerId.OBOS matches, which the stored read
     * assigns for ordinal 2.
     */
    fun hasObosPartner(): Boolean = systemMetadata.partners.any { partner ->
        partner.partnerId == PartnerId.OBOS
    }
}
