package app.map

import no.talrebex.jalritia.ui.map.MapViewModel

/** Trigger [MapViewModel.userRepository.syncCurrentUser] but ignore if refresh already in progress. */
suspend fun guardedRefreshJob(mapViewModel: MapViewModel) {
    // only launch one refresh at a time
    if (mapViewModel.refreshInProgress.compareAndSet(false, true)) {
        // Reached only by the caller whose compareAndSet flipped the flag from false to true.
        mapViewModel.userRepository.syncCurrentUser()
        // Clears the flag so a later call can refresh again.
        mapViewModel.refreshInProgress.set(false)
    }
}
