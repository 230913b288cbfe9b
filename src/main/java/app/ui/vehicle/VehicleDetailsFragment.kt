/*
 * Shows one vehicle's details through a data binding tied to a VehicleDetailsViewModel.
 * onCreateView wires up the binding and feeds it the battery state. onViewCreated then reads the
 * arguments into the view model's ride state and vehicle input. It also watches the view model's
 * events to show an error snackbar or leave the screen.
 */
package app.ui.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import alert.AlertMessageSnackbar
import app.binding.VehicleDetailsBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel

/** A vehicle's details: what it is, its battery and prices, and reserving or unlocking it. */
class VehicleDetailsFragment : HiltFragmentBase() {
    val viewModel: VehicleDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = VehicleDetailsBinding(inflater.inflate(R.layout.fragment_vehicle_details, container, false))
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // When vehicleInfo is null, an empty VehicleBatteryViewState is passed, so the battery
        // view always receives data.
        viewModel.vehicleInfo.observe(viewLifecycleOwner) { binding.vehicleBattery.setData(it?.batteryViewState ?: VehicleBatteryViewState()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val vehicleId = args.getString(ARG_VEHICLE_ID, "")
        val qrCode = args.getString(ARG_QR_CODE)
        val stationId = args.getString(ARG_STATION_ID)
        // A missing status defaults to NONE; a stored name that matches no ReservationStatus makes
        // valueOf throw.
        viewModel.rideState.value = ReservationStatus.valueOf(args.getString(ARG_STATUS, ReservationStatus.NONE.name))
        // A QR code takes precedence over a station id. With neither, the vehicle is treated as
        // free floating, and a missing vehicle id becomes an empty string.
        viewModel.vehicleInput.value = when {
            qrCode != null -> Qr(qrCode, vehicleId)
            stationId != null -> Station(stationId, vehicleId)
            else -> FreeFloating(vehicleId)
        }
        // A failed reservation or unlock is shown; once one is made the screen closes.
        viewModel.eventChannel.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ErrorMessageEvent -> AlertMessageSnackbar.show(requireActivity(), event.message.asString(requireContext()), R.drawable.ic_error)
                AltVehicleDetailsState.INSTANCE -> parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        const val ARG_QR_CODE = "ARG_QR_CODE"
        const val ARG_STATION_ID = "ARG_STATION_ID"
        const val ARG_STATUS = "ARG_STATUS"
    }
}
