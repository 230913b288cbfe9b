/*
 * On each metadata emission, rebuilds the map's system alert UI state from the repository's
 * current alerts. Only visible alerts are kept, sorted by systemAlertComparator and mapped to
 * SystemAlertUiState.
 */
package app.map

import alerts.ui.SystemAlertUiState
import app.util.systemAlertComparator

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import no.talrebex.jalritia.ui.map.MapViewModel

suspend fun observeSystemMetadataJob(mapViewModel: MapViewModel) {
    mapViewModel.metadataRepository.metadataFlow.collectLatest {
        val systemAlerts = mapViewModel.metadataRepository.systemMetadata.systemAlerts.filter {
            it.isVisible()
        }.sortedWith(systemAlertComparator).map {
            SystemAlertUiState(
                alertId = it.id,
                title = it.title,
                message = it.description,
                type = it.type,
                updates = it.updates ?: emptyList()
            )
        }
        mapViewModel.systemAlertsState.update {
            systemAlerts
        }
    }
}
