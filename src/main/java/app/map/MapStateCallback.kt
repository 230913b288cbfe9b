/*
 * Forwards observed value changes to MapViewModel according to caseId, and for a few cases
 * recomputes alert flags directly. Cases 19 to 22 each pass one or more conditions to setAlert
 * with a matching AlertReason and then call publishAlerts, so the flags are updated before they
 * are published. The user, metadata, opening-state and location cases each touch only the reasons
 * tied to their own value. Every path returns Unit.
 */
package app.map

import alert.AlertReason
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.map.MapViewModel

/**
 * Observer of a value watched by [MapViewModel]; [caseId] selects which value this instance reacts to.
 */
class MapStateCallback(
    @JvmField val viewModel: MapViewModel,
    @JvmField val caseId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // Any caseId outside 0 to 28 falls to the else branch, which behaves like case 28.
        when (caseId) {
            0 -> MapViewModel.onSelectedIdChanged(viewModel)
            1 -> MapViewModel.onSelectedIdChanged(viewModel)
            2 -> {
                val model = viewModel
                // Only an explicit true starts collectSystemMetadataJob; false or null starts
                // nothing. Each call with true launches a new coroutine.
                if (model.isLocationEnabled.value == true) {
                    model.viewModelScope.launch { collectSystemMetadataJob(model) }
                }
            }
            3 -> MapViewModel.onUserChanged(viewModel)
            4 -> MapViewModel.onUserChanged(viewModel)
            5 -> MapViewModel.onUserChanged(viewModel)
            6 -> MapViewModel.onVehicleStateChanged(viewModel)
            7 -> MapViewModel.onVehicleStateChanged(viewModel)
            8 -> MapViewModel.onMetadataChanged(viewModel)
            9 -> MapViewModel.onMetadataChanged(viewModel)
            10 -> MapViewModel.onMetadataChanged(viewModel)
            11 -> MapViewModel.onMetadataChanged(viewModel)
            12 -> MapViewModel.onMetadataChanged(viewModel)
            13 -> MapViewModel.onSelectionChanged(viewModel)
            14 -> MapViewModel.onSelectionChanged(viewModel)
            15 -> MapViewModel.onSystemsChanged(viewModel)
            16 -> MapViewModel.onSystemsChanged(viewModel)
            17 -> MapViewModel.onSystemsChanged(viewModel)
            18 -> MapViewModel.onSystemsChanged(viewModel)
            19 -> {
                val user = o as User?
                val model = viewModel
                // A null user leaves all user alerts and the published state untouched.
                if (user != null) {
                    // Each condition is passed whether it is true or false, so a condition that no
                    // longer holds is also handed to setAlert, as false.
                    model.setAlert(user.isBlocked(), AlertReason.USER_ACCOUNT_SUSPENDED)
                    model.setAlert(!user.hasSubscription(), AlertReason.USER_HAS_MISSING_SUBSCRIPTION)
                    model.setAlert(user.hasToAddPaymentMethod(), AlertReason.USER_HAS_TO_ADD_PAYMENT_METHOD)
                    model.setAlert(user.hasToUpdateExpiredPaymentMethod(), AlertReason.USER_HAS_EXPIRED_PAYMENT_METHOD)
                    model.setAlert(user.hasUnpaidOrders, AlertReason.USER_HAS_UNPAID_ORDERS)
                    model.setAlert(user.hasUnpaidInvoices, AlertReason.USER_HAS_UNPAID_INVOICES)
                    model.setAlert(user.hasLowWalletBalance(model.systemMetadataRepository), AlertReason.USER_HAS_WALLET_LOW_BALANCE)
                    model.publishAlerts()
                }
            }
            20 -> {
                val metadata = o as SystemMetadata?
                val model = viewModel
                if (metadata != null) {
                    // The opening state is read from the model here, because this case receives
                    // the metadata, not the open flag.
                    val openingState = model.openingState.get()
                    model.setAlert(!model.systemMetadataRepository.isInsideOpeningHours(openingState), AlertReason.OUTSIDE_OPENING_HOURS)
                    model.setAlert(!metadata.inSeason, AlertReason.OUTSIDE_SEASON)
                    // The bounds are checked against the model's last known location and the
                    // polygon from the new metadata.
                    model.setAlert(
                        MapViewModel.isOutsideSystemBounds(model.locationSource.lastLocation(), metadata.systemPolygon),
                        AlertReason.OUTSIDE_SYSTEM_BOUNDS
                    )
                    model.publishAlerts()
                }
            }
            21 -> {
                val isOpen = o as Boolean
                val model = viewModel
                val repository = model.systemMetadataRepository
                // Only the opening-hours alert depends on this flag; the season and bounds alerts
                // are not recomputed here.
                model.setAlert(!repository.isInsideOpeningHours(isOpen), AlertReason.OUTSIDE_OPENING_HOURS)
                model.publishAlerts()
            }
            22 -> {
                // This is a non-null cast, so a null location throws here.
                val location = o as UserLocation
                val model = viewModel
                // A polygon that is still null is replaced by an empty list before the bounds
                // check.
                val polygon = model.systemPolygon.value
                model.setAlert(
                    MapViewModel.isOutsideSystemBounds(location, polygon ?: emptyList()),
                    AlertReason.OUTSIDE_SYSTEM_BOUNDS
                )
                model.publishAlerts()
            }
            23 -> MapViewModel.onLocationChanged(viewModel)
            24 -> MapViewModel.onLocationChanged(viewModel)
            25 -> MapViewModel.onLocationChanged(viewModel)
            26 -> MapViewModel.onLocationChanged(viewModel)
            27 -> MapViewModel.onLocationChanged(viewModel)
            28 -> MapViewModel.onMapStateChanged(viewModel)
            else -> MapViewModel.onMapStateChanged(viewModel)
        }
        return Unit
    }
}
