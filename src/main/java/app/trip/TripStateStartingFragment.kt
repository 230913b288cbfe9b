/*
 * Shows the trip-starting state, bound to the activity-scoped TripStateStartingViewModel. When
 * arguments are present, it looks up the station by ARG_STATION_ID and stores it in the view
 * model's station. Without arguments, as when TripFragment creates it, the station is left as it
 * is.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.TripStateStartingBinding
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel

class TripStateStartingFragment : Fragment() {

    /**
     * Owned by the activity, so the station set here is shared by every fragment that uses this
     * view model.
     */
    private val startingViewModel:
            TripStateStartingViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return TripStateStartingBinding.inflate(inflater, container, false)
            .apply {
                viewModel = startingViewModel
                lifecycleOwner = viewLifecycleOwner
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { arguments ->
            val stationId = arguments.getString("ARG_STATION_ID", "")
            startingViewModel.station.value = startingViewModel.stationRepository.getStation(stationId)
        }
    }
}
