/*
 * Marks one system alert as dismissed at the current UTC time, then writes the rebuilt system
 * metadata back through the repository.
 */
package app.map

import time.Timestamp

import java.time.Clock

import no.talrebex.jalritia.model.SystemAlertId
import no.talrebex.jalritia.ui.map.MapViewModel

suspend fun dismissSystemAlertJob(mapViewModel: MapViewModel, alertId: SystemAlertId) {
    val metadataRepository = mapViewModel.metadataRepository
    val systemAlerts = metadataRepository.systemMetadata.systemAlerts.map { alert ->
        when (alert.id == alertId) {
            // Only the alert with the matching id is copied, so an unknown id leaves every alert
            // unchanged.
            true -> alert.copy(dismissedAt = Timestamp(Clock.systemUTC().instant()))
            false -> alert
        }
    }
    metadataRepository.updateMetadata(metadataRepository.systemMetadata.copy(systemAlerts = systemAlerts))
}
