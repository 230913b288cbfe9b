package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import resources.ResourcesProvider

/**
 * The virtual-dock screen of a trip: the vehicle is parked in the station area and the trip is
 * ended from the screen. Each change of the trip held (an ended trip is still held until it is
 * cleared) is new screen content, handed out once, so the dock animation does not replay when the
 * view is made again.
 */
class TripStateVirtualDockActionViewModel(
    val stationRepository: StationViewModel,
    val resourcesProvider: ResourcesProvider,
    val systemMetadataProvider: SystemMetadataRepository,
    private val tripRepository: TripRepository
) : ViewModel() {
    val screen: LiveData<ScreenContent<Boolean>> = tripRepository.statusLive.map { ScreenContent(it != null) }
}

/** A value handed out once: the first getContentOrNull returns it, later ones null. */
class ScreenContent<T>(private val content: T) {
    private var handled = false

    fun getContentOrNull(): T? = if (handled) null else content.also { handled = true }
}
