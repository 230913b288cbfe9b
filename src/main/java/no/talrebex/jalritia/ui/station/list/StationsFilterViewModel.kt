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
    val resourcesProvider: ResourcesProvider
) : ViewModel() {

    val physicalFilterToggle = SingleLiveEvent<Unit>()
    val virtualFilterToggle = SingleLiveEvent<Unit>()

    val filterState = MutableLiveData(FilterState(true, true))

    /**
     * Whether the filter menu shows: only while the stations are of more than one type, rechecked
     * whenever stationsById changes.
     */
    val filterStateLive = stationsRepository.stationsById.map { stations ->
        stations.values.map { it.type }.distinct().size > 1
    }

    /**
     * Read once at construction, so these start true and do not track later filterState changes.
     */
    var physicalSelected = filterState.value?.showPhysical ?: true
    var virtualSelected = filterState.value?.showVirtual ?: true

    /** Whether inactive stations are offered too, as when a trip is extended from its options. */
    val allowInactiveStations = MutableLiveData(false)

    fun setAllowInactiveStations(allow: Boolean) {
        allowInactiveStations.value = allow
    }

    /** Fees billed on top of an extended trip, by name. */
    val extraBillableInfo = MutableLiveData<Set<String>>(emptySet())
    val startFee = START_FEE

    fun addExtraBillableInfo(fee: String) {
        extraBillableInfo.value = extraBillableInfo.value.orEmpty() + fee
    }

    /** Every fee goes but the end fee, which stays when it was billed. */
    fun clearFeesExceptEndFeeIfApplicable() {
        extraBillableInfo.value = extraBillableInfo.value.orEmpty().filter { it == END_FEE }.toSet()
    }

    companion object {
        const val START_FEE = "START_FEE"
        const val END_FEE = "END_FEE"
    }

    /** The dialog's choices become the applied filter. */
    fun applyFilters() {
        filterState.value = FilterState(physicalSelected, virtualSelected)
    }

}
