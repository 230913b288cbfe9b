/*
 * Fetches the server feature toggles for the manager's system id and publishes them to both the
 * LiveData and the flow of the manager's toggle store. Any throwable is logged and swallowed, and
 * the in-progress flag is cleared either way.
 */
package app.jalritia

import logging.AppLog
import app.util.toLogString

class FeatureToggleSyncJob(
    private val manager: FeatureToggleManager,
) {
    suspend fun run() {
        try {
            val toggles = manager.remoteDataSource.fetchFeatureToggles(manager.systemIdRepository.systemId)
            AppLog.info("Server feature toggles synced")
            manager.togglesSynced.set(true)
            val toggleStore = manager.toggleStore
            // postValue hands the value to the main thread later, so LiveData observers may see
            // the new toggles after flow collectors do.
            toggleStore.mutableToggles.postValue(toggles)
            val mutableTogglesFlow = toggleStore.mutableTogglesFlow
            // Retry the compare-and-set until the new toggles replace the current value
            do {
                val current = mutableTogglesFlow.value
            } while (!mutableTogglesFlow.compareAndSet(current, toggles))
        } catch (t: Throwable) {
            AppLog.error("Error during sync of feature toggles: ${t.toLogString()}")
        } finally {
            manager.syncInProgress.set(false)
        }
    }
}
