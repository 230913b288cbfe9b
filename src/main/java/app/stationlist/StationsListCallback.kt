/*
 * Runs one view-model refresh chosen by an index fixed at construction and ignores the observed
 * value. Indexes 0 to 4 call applyFilters, 5 and 6 call updateEmptyState, and every other index,
 * including negatives, calls buildStationItems.
 */
package app.stationlist

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.ui.station.list.StationsListViewModel
import no.talrebex.jalritia.ui.station.list.StationsListViewModel.Companion.applyFilters
import no.talrebex.jalritia.ui.station.list.StationsListViewModel.Companion.buildStationItems
import no.talrebex.jalritia.ui.station.list.StationsListViewModel.Companion.updateEmptyState

/**
 * Callback that refreshes the station list state whenever one of its sources changes.
 * [caseIndex] selects which refresh of [StationsListViewModel] is run.
 */
class StationsListCallback(private val model: StationsListViewModel, private val caseIndex: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // For example, index 6 reaches updateEmptyState, while index 12 falls to else and rebuilds
        // the items.
        when (caseIndex) {
            0 -> return model.applyFilters()
            1 -> return model.applyFilters()
            2 -> return model.applyFilters()
            3 -> return model.applyFilters()
            4 -> return model.applyFilters()
            5 -> return model.updateEmptyState()
            6 -> return model.updateEmptyState()
            7 -> return model.buildStationItems()
            8 -> return model.buildStationItems()
            9 -> return model.buildStationItems()
            else -> return model.buildStationItems()
        }
    }
}
