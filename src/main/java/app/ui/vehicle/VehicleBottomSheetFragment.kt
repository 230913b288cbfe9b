/*
 * Shows a vehicle's bottom sheet and relays the outputs of the sheet's view model to the
 * surrounding screens. All three view models are shared at activity scope, so the preview flag,
 * the reserving flag and the navigation events set here are seen by other fragments of the same
 * activity. The layout is data-bound to the vehicle view model. onViewCreated attaches observers
 * tied to the view lifecycle, which turn sheet events into navigation actions on the parent map
 * fragment, open external directions and mirror the map's reserving flag. The view model's sources
 * are attached in onStart and detached in onStop.
 */
package app.ui.vehicle

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.BottomSheetVehicleBinding
import logging.AppLog
import mainscreen.NoOpAction
import mainscreen.ShowHelpAction
import mainscreen.ShowReservationAction
import mainscreen.ShowSubscriptionAction
import mainscreen.ShowSupportAction
import app.map.OnboardingHost
import app.map.StationsMapFragment
import app.text.TextStyle
import app.trip.ShowVehicleDetailsEvent
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.map.MapViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel

@AndroidEntryPoint
class VehicleBottomSheetFragment : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView, so every later access goes through safe
     * calls.
     */
    private var binding: BottomSheetVehicleBinding? = null

    private val vehicleViewModel: VehicleBottomSheetViewModel by activityViewModels()

    private val tripViewModel: TripViewModel by activityViewModels()

    private val mapViewModel: MapViewModel by activityViewModels()

    override fun onStart() {
        super.onStart()
        // Derived view states follow their sources only while the sheet is started
        vehicleViewModel.addSources()
    }

    override fun onStop() {
        // This pairs with addSources in onStart, so each start and stop cycle adds the sources
        // once and removes them once.
        vehicleViewModel.removeSources()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        BottomSheetVehicleBinding.inflate(inflater, container, false).let {
            it.viewModel = vehicleViewModel
            // Binding expressions follow the view's lifecycle rather than the fragment's, so they
            // stop updating once the view is destroyed.
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
            return it.root
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written only when arguments exist, and a missing key yields true. Without
        // arguments, the shared view model keeps whatever value it already had.
        arguments?.let { vehicleViewModel.isInPreview.value = it.getBoolean("IS_IN_PREVIEW", true) }

        vehicleViewModel
            .headerState
            .observe(viewLifecycleOwner) {
                with(it) {
                    binding?.descriptionView?.setData(descriptionViewState)
                    binding?.batteryView?.setData(batteryViewState)
                }
            }

        vehicleViewModel.navigationEvents.observe(viewLifecycleOwner) {
            // The trip view model receives the details event, so the screen that owns trip
            // navigation opens the vehicle details.
            tripViewModel.navigationEvents.value = ShowVehicleDetailsEvent(it)
        }

        vehicleViewModel.sheetState.observe(viewLifecycleOwner) { primaryButtonViewState ->
            with(primaryButtonViewState) {
                if (isAdditionalInfoVisible) {
                    // For example, BOLD gives bold text in the red accent colour, while NORMAL or
                    // any other style gives normal weight in the alert text colour.
                    val (typeFace, colorId) = when (additionalInfoType) {
                        TextStyle.BOLD -> Typeface.BOLD to R.color.accentRed
                        else -> Typeface.NORMAL to R.color.alert_message_text
                    }
                    binding?.additionalInfoView?.apply {
                        isVisible = true
                        text = additionalInfoText.toText(context)
                        setTypeface(null, typeFace)
                        setTextColor(ContextCompat.getColor(requireContext(), colorId))
                    }
                } else {
                    // This only hides the view, so the text, typeface and colour from an earlier
                    // state stay on it until the next visible state.
                    binding?.additionalInfoView?.isVisible = false
                }
            }
        }

        vehicleViewModel.reservationEvents.observe(viewLifecycleOwner) {
            when (it) {
                // CLOSED reaches the activity only when it implements OnboardingHost. Every other
                // event acts only when the parent is a StationsMapFragment; otherwise it is
                // dropped.
                VehicleSheetEvent.CLOSED -> (activity as? OnboardingHost)?.onClose()
                VehicleSheetEvent.ACTIVATED -> (parentFragment as? StationsMapFragment)?.mainViewModel?.navigationEvents?.value = ShowSubscriptionAction
                VehicleSheetEvent.SIGNED_IN -> (parentFragment as? StationsMapFragment)?.mainViewModel?.navigationEvents?.value = NoOpAction
                VehicleSheetEvent.ACCEPTED_TERMS -> (parentFragment as? StationsMapFragment)?.mainViewModel?.navigationEvents?.value = NoOpAction
                VehicleSheetEvent.TIMED_OUT -> (parentFragment as? StationsMapFragment)?.mainViewModel?.navigationEvents?.value = ShowReservationAction
                VehicleSheetEvent.REQUEST_FAILED -> (parentFragment as? StationsMapFragment)?.mainViewModel?.navigationEvents?.value = ShowHelpAction
                VehicleSheetEvent.REQUEST_DENIED -> (parentFragment as? StationsMapFragment)?.mainViewModel?.navigationEvents?.value = ShowSupportAction
                VehicleSheetEvent.LOCATION_ACCESS_NEEDED -> (parentFragment as? StationsMapFragment)?.openLocationSettings()
            }
        }

        view.findViewById<View>(R.id.vehicleDirections).setOnClickListener { vehicleViewModel.showDirections() }
        vehicleViewModel.rentalEvents.observe(viewLifecycleOwner) {
            val uri = it.googleNavigationUri
            val context = context
            val packageManager = context?.packageManager
            if (context != null && packageManager != null) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // This checks that some app can handle the URI before starting it, because
                // startActivity throws when no activity matches.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    AppLog.warning("Cannot resolve intent for Uri: $uri")
                }
            } else {
                AppLog.warning("Cannot access package manager to validate map intent resolution")
            }
        }

        // When the parent is not a StationsMapFragment, the error event has no effect.
        vehicleViewModel.errorEvents.observe(viewLifecycleOwner) {
            (parentFragment as? StationsMapFragment)?.mapViewModel?.selectVehicle(it)
        }

        // The reserve button opens the vehicle's details, where the reservation is made.
        vehicleViewModel.buttonState.observe(viewLifecycleOwner) { state ->
            binding?.reserveButton?.apply { isVisible = state.isVisible; isEnabled = state.isEnabled }
        }
        // A tap with no selected vehicle id sends nothing. With an id, the event posted here is
        // picked up by the navigationEvents observer above and forwarded to the trip view model as
        // ShowVehicleDetailsEvent.
        binding?.reserveButton?.setOnClickListener {
            mapViewModel.selectedVehicleId.value?.let {
                vehicleViewModel.navigationEvents.value = VehicleDetailsScreenArguments(FreeFloating(it), ReservationStatus.RESERVED)
            }
        }

        // The map's reserving flag is copied into the sheet's view model, so its own states can
        // react to it.
        mapViewModel.isReserving.observe(viewLifecycleOwner) {
            vehicleViewModel.isReserving.value = it
        }
    }
}
