package trip

import androidx.fragment.app.activityViewModels
import base.BaseFragment
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * The trip end screen, which the first commit names (ClickDispatcher kind 12 dismisses the trip from
 * it) but does not hold: only what its callers use, the activity's trip model as its siblings share it.
 */
class TripEndFragment : BaseFragment() {
    val tripViewModel: TripViewModel by activityViewModels()
}
