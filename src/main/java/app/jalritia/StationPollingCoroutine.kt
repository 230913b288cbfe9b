/*
 * Polls the remote source for station updates in a loop while the given scope is active, and skips
 * the network call when the network state holder reports no connection. Each successful fetch
 * marks the sync state as successful and merges the updates into the view model's stations. Any
 * exception marks the sync state as failed and is logged, and the loop carries on.
 * StationViewModel.startPolling launches it.
 */
package app.jalritia

import app.jalritia.util.ThrowableUtils
import app.graphql.SyncState
import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private val pollingIntervalMs: Long = 10_000L // Poll every 10 seconds

suspend fun StationViewModel.pollForUpdatedStationState(scope: CoroutineScope) {
    // The delay runs after every pass, connected or not, so an offline device re-checks the
    // connection every 10 seconds.
    while (scope.isActive) {
        if (networkStateHolder.connected.get()) {
            try {
                val systemId = systemIdRepository.systemId
                val hasSuperpowers = userRepository.hasSuperpowers()
                val updates = remoteDataSource.fetchStationUpdate(
                    systemId = systemId,
                    superpowers = hasSuperpowers
                )

                syncState.setState(SyncState.SUCCESS)

                // Merge the polled updates into the known stations
                StationViewModel.applyStationUpdates(this, updates)
            } catch (e: Exception) {
                syncState.setState(SyncState.FAILURE)
                AppLog.logger.error("Error during pollForUpdatedStationState (remote): ${ThrowableUtils.stackTraceOf(e)}")
            }
        }

        // Wait before polling again
        delay(pollingIntervalMs)
    }
}
