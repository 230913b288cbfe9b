/*
 * One function object whose behaviour is chosen by kind: kinds 0 and 1 recompute the view model's
 * station states and return Unit, kind 2 returns the station ids sorted by a comparator, and other
 * kinds map the location source with a key lookup on the input id.
 */
package app.jalritia

import androidx.lifecycle.Transformations

/** Station callbacks of [viewModel], selected by [kind]. */
class MapStateMapper(val viewModel: StationViewModel, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            viewModel.recomputeStationStates()
            Unit
        }

        1 -> {
            viewModel.recomputeStationStates()
            Unit
        }

        2 -> {
            val stationKeys = viewModel.stationsById.value?.keys?.toList() ?: emptyList()
            stationKeys.sortedWith(CollectionMapping(2, StationSelector(16, viewModel)))
        }

        else -> {
            // The input must be a String or null; any other type throws ClassCastException.
            val stationId = o as String?
            Transformations.map(viewModel.locationSource, KeyLookup(stationId, 11))
        }
    }
}
