/*
 * Shows the physical-dock trip state, bound to an activity-scoped
 * TripStatePhysicalDockActionViewModel. TripViewModel is asked to dock the trip in two ways: when
 * the dock button is tapped, and when that view model's dockActionState turns DOCKED. Both view
 * models are shared with the activity, and the binding lives only as long as the view.
 */
package app.trip

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TripStatePhysicalDockBinding
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripPhysicalDockFragment : Fragment() {

    /**
     * viewModels with the activity as owner gives the same instance as activityViewModels, so
     * every fragment in the activity shares it.
     */
    private val physicalDockActionViewModel:
            TripStatePhysicalDockActionViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    val tripViewModel: TripViewModel by activityViewModels()
    private var binding: TripStatePhysicalDockBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding =
            TripStatePhysicalDockBinding.inflate(inflater, container, false)
                .apply {
                    viewModel = physicalDockActionViewModel
                    lifecycleOwner = viewLifecycleOwner
                }

        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap calls dockTrip directly, without waiting for dockActionState.
        binding?.dockButton?.setOnClickListener {
            tripViewModel.dockTrip()
        }

        physicalDockActionViewModel.dockActionState.observe(
            viewLifecycleOwner,
            Observer { viewAction ->
                when (viewAction) {
                    // Only DOCKED acts; any other state, null included, is ignored.
                    DockActionState.DOCKED -> {
                        tripViewModel.dockTrip()
                    }
                    else -> {}
                }
            }
        )
    }
}
