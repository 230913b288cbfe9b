/*
 * Fragment whose data-bound layout uses its own TripStateVirtualDockActionViewModel, while user
 * and state events go to the activity-scoped TripViewModel: a dockAction click calls
 * onEndTripSelected, and screen content sets playAnimation.
 */
package app.trip

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.TripVirtualDockActionBinding
import no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripVirtualDockActionFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var binding: TripVirtualDockActionBinding? = null
    /**
     * Scoped to the host activity, so it outlives this fragment's view.
     */
    val tripViewModel by activityViewModels<TripViewModel>()
    private val tripStateViewModel by viewModels<TripStateVirtualDockActionViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding's lifecycleOwner is the view lifecycle, so bound LiveData stops updating
        // once the view is destroyed.
        return TripVirtualDockActionBinding
            .inflate(inflater, container, false)
            .also { this.binding = it }
            .apply { viewModel = tripStateViewModel }
            .apply { lifecycleOwner = viewLifecycleOwner }
            .root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.dockAction?.setOnClickListener { tripViewModel.onEndTripSelected() }

        // Non-null content triggers playAnimation; the content itself is ignored.
        tripStateViewModel.screen.observe(viewLifecycleOwner) { screen ->
            screen?.getContentOrNull()?.let { tripViewModel.playAnimation.value = Unit }
        }
    }
}
