/*
 * Repeatedly loads the free floating vehicles for the current system and posts them into the
 * repository's vehicles LiveData, waiting ten seconds between rounds until the scope is no longer
 * active. Rounds while disconnected skip the fetch, and a failed fetch is logged and leaves the
 * last posted list in place.
 */
package app.jalritia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.TimeUnit
import logging.AppLog
import app.util.describe

/** Refreshes the free floating vehicles every 10 seconds while the network state allows it. */
class FreeFloatingVehiclePoller(
    val repository: VehicleRepository
) {
    suspend fun poll(scope: CoroutineScope) {
        while (scope.isActive) {
            if (repository.networkStateHolder.isConnected.get()) {
                try {
                    val systemId = repository.systemIdRepository.systemId
                    val fetchFreeFloatingVehicles =
                        repository.remoteDataSource.fetchFreeFloatingVehicles(systemId)
                    // postValue hands the list to the main thread, so this works from a background
                    // dispatcher.
                    repository.vehicles.postValue(fetchFreeFloatingVehicles)
                } catch (e: Throwable) {
                    AppLog.e("Error during pollFreeFloatingVehicles: " + e.describe())
                }
            }
            // The wait runs whether or not a fetch happened, and as a suspending delay it also
            // ends the loop when the scope is cancelled.
            delay(TimeUnit.SECONDS.toMillis(10))
        }
    }

}
