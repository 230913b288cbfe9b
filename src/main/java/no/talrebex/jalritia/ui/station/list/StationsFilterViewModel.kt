package no.talrebex.jalritia.ui.station.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import resources.ResourcesProvider
import app.jalritia.StationViewModel
import stationlist.FilterState
import app.jalritia.util.SingleLiveEvent

/**
 * Holds the station type filter state (physical/virtual stations).
 */
class StationsFilterViewModel(
    stationsRepository: StationViewModel,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    val physicalFilterToggle = SingleLiveEvent<Unit>()
    val virtualFilterToggle = SingleLiveEvent<Unit>()

    val filterState = MutableLiveData(FilterState(true, true))

    /**
     * Re-emits the current filter whenever stationsById changes. The !! holds because filterState
     * starts non-null and is never set to null here.
     */
    val filterStateLive = stationsRepository.stationsById.map {
        filterState.value!!
    }

    /**
     * Read once at construction, so these start true and do not track later filterState changes.
     */
    var physicalSelected = filterState.value?.showPhysical ?: true
    var virtualSelected = filterState.value?.showVirtual ?: true

}
