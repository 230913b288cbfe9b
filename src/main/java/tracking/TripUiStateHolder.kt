package tracking

import no.talrebex.jalritia.model.TripId

/**
 * The trip UI state last shown, and the trip it was shown for.
 */
object TripUiStateHolder {
    var tripId: TripId? = null
    var tripUiState: String = ""
}
