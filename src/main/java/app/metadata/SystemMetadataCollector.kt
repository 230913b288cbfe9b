package app.metadata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.ui.map.MapViewModel

/**
 * Hands each system metadata that the repository emits to the map: the system's bounds it draws and
 * checks the user's location against.
 */
class SystemMetadataCollector(
    private val scope: CoroutineScope,
    private val viewModel: MapViewModel
) : FlowCollector<SystemMetadata> {
    override suspend fun emit(value: SystemMetadata) {
        viewModel.systemPolygon.value = value.systemPolygon
    }
}
