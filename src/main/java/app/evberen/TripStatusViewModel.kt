/*
 * Combines system metadata, network state, the user and the trip flag into one
 * SystemMetadataEvent. This is the trip-level subset of the fields StationDetailViewModel builds
 * for a station. When any of the four sources emits, updateTripState re-runs and reads all current
 * values rather than the emitted one.
 */
package app.evberen

import androidx.lifecycle.MediatorLiveData
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.util.NetworkStateHolder

class TripStatusViewModel internal constructor(
    private val systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    tripRepository: TripRepository,
    networkStateHolder: NetworkStateHolder
) {

    /**
     * Declared above state so they are already set when the mediator's apply block passes them to
     * addSource.
     */
    private val metadata = systemRepository.metadataLiveData
    private val networkState = networkStateHolder.networkState
    private val user = userRepository.userState
    private val trip = tripRepository.dockLive

    // Start with a value so the state is never null
    val state = MediatorLiveData(SystemMetadataEvent()).apply {
        addSource(metadata) { updateTripState() }
        addSource(networkState) { updateTripState() }
        addSource(user) { updateTripState() }
        addSource(trip) { updateTripState() }
    }

    private fun updateTripState() {
        val metadata = metadata.value
        val user = user.value
        // Metadata and user are required, otherwise the default event is published. A missing trip
        // or network value reads as false, and opening hours are judged with that online flag.
        state.value = if (metadata != null && user != null) {
            val trip = trip.value ?: false
            val networkIsOnline = networkState.value ?: false
            SystemMetadataEvent(
                hasInternet = networkIsOnline,
                trip = trip,
                hasSuperpowers = user.superpowers,
                systemInSeason = metadata.inSeason,
                systemInsideOpeningHours = systemRepository.isInsideOpeningHours(networkIsOnline),
                hasSubscription = user.hasSubscription(),
                hasPaymentMethodToAdd = user.hasToAddPaymentMethod(),
                hasToUpdateExpiredPaymentMethod = user.hasToUpdateExpiredPaymentMethod(),
                termsChanged = metadata.suspendDebtorEnabled,
                hasUnpaidOrders = user.hasUnpaidOrders,
                hasUnpaidInvoices = user.hasUnpaidInvoices,
                hasLowWalletBalance = user.hasLowWalletBalance(metadata),
                isBlocked = user.isBlocked()
            )
        } else {
            SystemMetadataEvent()
        }
    }

}
