/*
 * Turns a vehicle selection into the bundle entries the details fragment reads: a vehicle id for
 * each known selection kind, a QR code only for Qr, a station id only for Station, and the status
 * by its enum name.
 */
package vehicledetails

import androidx.core.os.bundleOf
import app.ui.vehicle.FreeFloating
import app.ui.vehicle.Qr
import app.ui.vehicle.Station
import app.ui.vehicle.VehicleDetailsFragment
import app.ui.vehicle.VehicleDetailsScreenArguments

/** Builds the vehicle details screen for a selection, its arguments carried in the fragment's bundle. */
object AsyncProcessCompletedAdapter {
    fun createFragment(arguments: VehicleDetailsScreenArguments): VehicleDetailsFragment {
        val selection = arguments.selection
        val fragment = VehicleDetailsFragment()
        // A selection of none of the three kinds gets an empty vehicle id, and keys that don't fit
        // the kind hold null; for example, a Station selection puts null under ARG_QR_CODE.
        fragment.arguments = bundleOf(
            VehicleDetailsFragment.ARG_VEHICLE_ID to when (selection) {
                is Qr -> selection.vehicleId
                is Station -> selection.vehicleId
                is FreeFloating -> selection.vehicleId
                else -> ""
            },
            VehicleDetailsFragment.ARG_QR_CODE to (selection as? Qr)?.qrCode,
            VehicleDetailsFragment.ARG_STATION_ID to (selection as? Station)?.stationId,
            VehicleDetailsFragment.ARG_STATUS to arguments.status.name,
        )
        return fragment
    }
}
