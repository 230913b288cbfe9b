/*
 * Shows the active-trip banner, data-bound to the activity-scoped TripViewModel, and sends taps on
 * its two action buttons to that view model. The options view opens TripOptionsDialogFragment.
 * While the view exists, the fragment observes tripLiveData. A trip whose station is locked puts a
 * TripStateStartingFragment in the operator_branding container, and any other update removes
 * whatever is there.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.FragmentActiveTripBannerBinding
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.trip.TripViewModel

@AndroidEntryPoint
class TripFragment : Fragment() {

    /**
     * One instance per activity, shared with TripOptionsDialogFragment and
     * TripPhysicalDockFragment, which ask for it the same way.
     */
    private val tripViewModel: TripViewModel by activityViewModels()
    private var binding: FragmentActiveTripBannerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentActiveTripBannerBinding.inflate(inflater, container, false)
            .apply {
                viewModel = tripViewModel
                // Lets data binding observe LiveData only while this view exists.
                lifecycleOwner = viewLifecycleOwner
            }

        return binding?.root
    }

    override fun onDestroyView() {
        // Dropped when the view is destroyed, since the fragment can outlive its views; the
        // listeners reach it through safe calls.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.primaryAction?.setOnClickListener { tripViewModel.onPrimaryAction() }
        binding?.secondaryAction?.setOnClickListener { tripViewModel.onSecondaryAction() }
        // The banner's way into the trip options (extra time, the trip's status and details).
        view.findViewById<View>(R.id.activeTripOptions).setOnClickListener {
            // Uses the activity's fragment manager, so the dialog is not a child of this fragment
            // and is not removed along with its view.
            TripOptionsDialogFragment().show(requireActivity().supportFragmentManager, "TripOptions")
        }

        tripViewModel.tripLiveData.observe(viewLifecycleOwner, Observer { trip ->
            val fragmentManager = childFragmentManager

            // A null trip counts as unlocked. Every locked update swaps in a fresh
            // TripStateStartingFragment. commitAllowingStateLoss still commits after the activity
            // has saved its state, but then the change is not restored.
            if (trip?.stationLocked == true) {
                fragmentManager
                    .beginTransaction()
                    .replace(R.id.operator_branding, TripStateStartingFragment())
                    .commitAllowingStateLoss()
            } else {
                val brandingFragment = fragmentManager.findFragmentById(R.id.operator_branding)
                if (brandingFragment != null) {
                    fragmentManager.beginTransaction().remove(brandingFragment).commit()
                }
            }
        })
    }
}
