package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.util.SingleLiveEvent
import app.trip.DockActionState
import resources.ResourcesProvider

/**
 * The physical-dock screen of a trip: the vehicle goes back into a dock, and once the trip is no
 * longer held the vehicle counts as docked.
 */
class TripStatePhysicalDockActionViewModel(
    val stationRepository: StationViewModel,
    val resourcesProvider: ResourcesProvider,
    val systemMetadataProvider: SystemMetadataRepository,
    private val tripRepository: TripRepository
) : ViewModel() {
    /** Raised when the screen has no trip state to show. */
    val missingStateEvent = SingleLiveEvent<Boolean>()

    val dockActionState: LiveData<DockActionState> =
        tripRepository.statusLive.map { tripId -> if (tripId != null) DockActionState.WAITING else DockActionState.DOCKED }
}
