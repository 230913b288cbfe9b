/*
 * Wires a toggle store to the repositories a toggle sync needs, exposes the store's toggles as
 * LiveData and as a flow, and answers feature checks from the LiveData's current value.
 * FeatureToggleSyncJob reads the repositories and writes the two flags.
 */
package app.jalritia

import app.platform.PlatformRepository
import app.tags.ToggleStore
import app.jalritia.util.NetworkStateHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

class FeatureToggleManager(
    val networkStateHolder: NetworkStateHolder,
    val systemIdRepository: SystemIdRepository,
    val toggleStore: ToggleStore,
    val remoteDataSource: PlatformRepository
) {

    val togglesLiveData = toggleStore.toggles
    val togglesFlow = toggleStore.togglesFlow
    val store get() = toggleStore
    val serverToggles get() = togglesLiveData
    val serverFeatureToggles get() = togglesLiveData
    /**
     * FeatureToggleSyncJob resets this to false in its finally block, whether the fetch succeeds
     * or fails.
     */
    val syncInProgress = AtomicBoolean(false)
    /**
     * Set to true by FeatureToggleSyncJob after a successful fetch and before the new toggles are
     * posted.
     */
    val togglesSynced = AtomicBoolean(false)

    var pollingJob: Job? = null

    fun isFreeFloatingEnabled(): Boolean {
        // Until a value is posted, or while it is null, this returns false.
        return togglesLiveData.value?.freeFloatingEnabled ?: false
    }

    fun isReservationEnabled(): Boolean = isVehicleReservationEnabled()

    /** The free-floating docking fee applies where free floating is enabled. */
    fun isDockingFeeEnabled(): Boolean = isFreeFloatingEnabled()

    fun isVehicleReservationEnabled(): Boolean {
        return togglesLiveData.value?.vehicleReservationEnabled ?: false
    }
}
