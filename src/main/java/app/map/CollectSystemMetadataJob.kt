/*
 * Feeds each value of the view model's metadata controller flow into a SystemMetadataCollector
 * bound to this scope.
 */
package app.map

import app.metadata.SystemMetadataCollector

import kotlinx.coroutines.CoroutineScope

import no.talrebex.jalritia.ui.map.MapViewModel

suspend fun CoroutineScope.collectSystemMetadataJob(mapViewModel: MapViewModel) {
    mapViewModel.metadataController.metadataFlow.collect(
        SystemMetadataCollector(this, mapViewModel)
    )
}
