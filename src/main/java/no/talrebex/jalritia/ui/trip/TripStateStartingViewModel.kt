package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import no.talrebex.jalritia.model.Station
import resources.ResourcesProvider

/** The trip-starting screen: the station the trip starts at, while the unlock is under way. */
class TripStateStartingViewModel(
    val stationRepository: StationViewModel,
    private val resourcesProvider: ResourcesProvider,
    private val systemMetadataRepository: SystemMetadataRepository
) : ViewModel() {
    val station = MutableLiveData<Station?>(null)
}
