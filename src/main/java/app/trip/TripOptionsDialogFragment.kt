/*
 * A dialog of trip options that builds its own NavHostController, so its buttons can open
 * destinations in the activity. The controller uses the activity's lifecycle and view-model store
 * and starts on an empty destination. It places fragments in fragmentContainerFullScreen through
 * the activity's fragment manager. Each button dismisses the dialog and then navigates. Booking
 * extra time also lets the shared station filter show inactive stations and adjusts its fees. Any
 * dismissal sets dismissedEvents on the shared TripViewModel.
 */
package app.trip

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavHostController
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigation
import androidx.navigation.NoOpNavigator
import androidx.navigation.createGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.stationlist.StationsFilterFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.binding.StripOptionsBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripOptionsDialogFragment : DialogFragment() {

    /**
     * Both view models come from the activity, so state set here is seen by other fragments of
     * that activity that ask for them.
     */
    private val tripViewModel by activityViewModels<TripViewModel>()
    private val stationsFilterViewModel by activityViewModels<StationsFilterViewModel>()

    private var binding: StripOptionsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without attaching, because the dialog adds the view itself; the binding then
        // wraps that same view.
        val v = inflater.inflate(R.layout.strip_options, container, false)
        binding = StripOptionsBinding.bind(v)
        return v
    }

    override fun onDestroyView() {
        // The dialog can outlive its view, so the binding is dropped together with it.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the locally built controller on the root view, where Navigation looks up a view's
        // controller.
        Navigation.setViewNavController(view, tripOptionsNavController())

        binding?.let {
            it.bookAdditionalTime.setOnClickListener { view ->
                stationsFilterViewModel.setAllowInactiveStations(true)
                // Dismissed before navigating; the other two options do the same.
                dismiss()
                // Opens the StationsFilterFragment dialog destination with both arguments true. It
                // passes enter, exit and pop animations, and the tapped view keyed by its
                // transition name.
                findNavController().navigate(
                    R.id.fragment_add_station,
                    bundleOf(
                        PrimaryFragment.ARG_EXTENDING_TRIP to true,
                        TripStation.ARG_ALLOW_INACTIVE_STATIONS to true
                    ),
                    navOptions {
                        anim {
                            enter = R.anim.slide_in_top
                            exit = R.anim.slide_out_bottom
                            popEnter = R.anim.slide_in_bottom
                            popExit = R.anim.slide_out_top
                        }
                    },
                    FragmentNavigatorExtras(
                        view to view.transitionName
                    )
                )

                // Runs once navigate has returned, adding the view model's start fee before the
                // clearing call.
                with(stationsFilterViewModel) {
                    addExtraBillableInfo(stationsFilterViewModel.startFee)
                    clearFeesExceptEndFeeIfApplicable()
                }
            }

            it.tripStatus.setOnClickListener {
                dismiss()
                findNavController().navigate(R.id.fragment_trip)
            }

            it.tripDetails.setOnClickListener {
                dismiss()
                findNavController().navigate(R.id.fragment_trip_details)
            }
        }
    }

    /**
     * The options' destinations: the trip, a station to end at and the trip's details, opened in
     * the main screen's full-screen container from an empty start. The details of a trip under way
     * are the trip screen's (the summary shows only a completed trip).
     */
    private fun tripOptionsNavController() = NavHostController(requireContext()).apply {
        // Lifecycle and view-model store come from the activity, so the back-stack entries are not
        // tied to this dialog.
        val activity = requireActivity()
        setLifecycleOwner(activity)
        setViewModelStore(activity.viewModelStore)
        // Every kind of destination in the graph needs its navigator registered first: no-op,
        // fragment and dialog.
        navigatorProvider.addNavigator(NoOpNavigator())
        // Fragment destinations replace the content of fragmentContainerFullScreen in the
        // activity's fragment manager.
        navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, R.id.fragmentContainerFullScreen))
        navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        graph = createGraph(startDestination = R.id.trip_options_start) {
            // The start destination is backed by the NoOpNavigator, so setting the graph shows
            // nothing until a button navigates.
            destination(NavDestinationBuilder(provider.getNavigator(NoOpNavigator::class.java), R.id.trip_options_start))
            fragment<TripFragment>(R.id.fragment_trip)
            dialog<StationsFilterFragment>(R.id.fragment_add_station)
            fragment<TripFragment>(R.id.fragment_trip_details)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including those the option buttons trigger and a cancel by back
        // press or outside tap.
        tripViewModel.dismissedEvents.value = true
    }
}
