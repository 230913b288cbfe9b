/*
 * Routes one observed value to the station-details fragment, with the constructor's case index
 * choosing how the untyped input is cast and handled. Most cases push the value into observable
 * holders on the trip, map or station-details view models. Others build dialogs, start a map
 * intent, rebuild the availability row, style the subtitle or feed the vehicle adapter. Any index
 * outside 0 to 16 treats the input as a menu action and acts through a parent StationsMapFragment.
 * Each index expects exactly one input type, and a mismatched pairing fails at the cast.
 */
package app.station

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import messages.AlertMessage
import app.common.AlertState
import app.text.TextStyle
import logging.AppLog
import mainscreen.NoOpAction
import mainscreen.PaymentMethodAction
import mainscreen.ShowHelpAction
import mainscreen.ShowReservationAction
import mainscreen.ShowSubscriptionAction
import mainscreen.ShowSupportAction
import app.map.MapSheetState
import app.map.OnboardingHost
import app.map.StationsMapFragment
import app.profile.ui.ConfirmClickListener
import app.profile.ui.NeutralClickListener
import app.listener.StationClickListener
import app.trip.ShowAlertEvent
import app.trip.ShowVehicleDetailsEvent
import app.ui.vehicle.VehicleDetailsScreenArguments
import app.ui.vehicle.VehicleSelectionListItemUi
import app.widget.AvailabilityItemView
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MapUriData
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

/**
 * Each instance stays bound to one case index and one fragment. The class serves many observers by
 * being created with different indices, and the Lambda arity of 1 matches the single parameter of
 * invoke.
 */
class ObserverHandler(
    private val caseIndex: Int,
    private val fragment: StationDetailsFragment
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 checks first that the station exists locally and only then checks
                // connectivity. A missing station therefore wins over being offline, and the
                // not-found flag is set rather than the network alert.
                val data = input as StationUnlockRequestData
                val tripViewModel = fragment.getTripViewModel()
                val stationRepository = tripViewModel.stationRepository
                val stationId = data.stationId
                if (stationRepository.getStation(stationId) == null) {
                    AppLog.tree.i("Cannot request vehicle unlock. No station found by id $stationId.")
                    tripViewModel.stationNotFound.setValue(true)
                } else if (tripViewModel.networkMonitor.isConnected.get()) {
                    // The unlock request runs in the trip view model's viewModelScope, so it is
                    // cancelled when that view model is cleared.
                    tripViewModel.viewModelScope.launch {
                        tripViewModel.requestVehicleUnlock(data)
                    }
                } else {
                    AppLog.tree.debug("No network. Cannot request vehicle unlock.")
                    // Offline, no request is sent; instead an alert built from a fixed message id
                    // is pushed through tripEvent.
                    val alertMessage = AlertMessage(2132018328)
                    val alertState = AlertState(alertMessage, true)
                    tripViewModel.tripEvent.setValue(ShowAlertEvent(alertState))
                }
            }

            1 -> {
                val stationId = input as String
                // Case 1 uses the raw input string as the remote station id and passes
                // isFeeAccepted as false on every call.
                fragment.getTripViewModel().endTripAtStationVirtually(
                    remoteStationId = stationId,
                    isFeeAccepted = false
                )
            }

            2 -> {
                val customStatus = input as String
                val context = fragment.requireContext()
                // Case 2 shows the custom status text as the dialog message, with an OK button and
                // a neutral button whose clicks go to NeutralClickListener case 4 with this
                // fragment.
                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setMessage(customStatus)
                    .setPositiveButton(fragment.getString(R.string.button_ok), ConfirmClickListener(14))
                    .setNeutralButton(
                        R.string.jalritia_dies_deposit_supports_link,
                        NeutralClickListener(4, fragment)
                    )
                    .show()
            }

            3 -> {
                val message = input as AlertMessage
                val context = fragment.requireContext()
                // Case 3 resolves the AlertMessage against the context before building the dialog.
                // requireContext throws if the fragment is detached, so this path needs an
                // attached fragment.
                val text = message.resolve(context)
                val context2 = fragment.requireContext()
                androidx.appcompat.app.AlertDialog.Builder(context2)
                    .setMessage(text)
                    .setPositiveButton(fragment.getString(R.string.button_ok), ConfirmClickListener(13))
                    .show()
            }

            4 -> {
                val action = input as SheetState
                // Branches on the SheetState ordinal. Ordinal 0 fully expands the map sheet and
                // animates rotation to 180, ordinal 1 collapses it and animates back to 0, and any
                // other value does nothing. Reordering the enum would change which branch runs.
                when (action.ordinal) {
                    0 -> {
                        fragment.getMapViewModel().sheetState.setValue(MapSheetState.FULL_EXPAND)
                        fragment.animateRotation(180f)
                    }

                    1 -> {
                        fragment.getMapViewModel().sheetState.setValue(MapSheetState.COLLAPSE)
                        fragment.animateRotation(0f)
                    }

                    else -> {}
                }
            }

            5 -> {
                val stationId = input as String
                // Case 5 forwards the station id only when the parent implements
                // StationClickListener; under any other parent the selection is dropped.
                val parent = fragment.parentFragment
                if (parent is StationClickListener) {
                    parent.onStationSelected(stationId)
                }
            }

            6 -> {
                val mapUriData = input as MapUriData
                val mapIntentUri = mapUriData.googleNavigationUri
                val context = fragment.context
                val packageManager = context?.packageManager
                (if (context != null && packageManager != null) {
                    val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri)
                    // Checking resolveActivity first keeps startActivity from throwing
                    // ActivityNotFoundException when no app handles the navigation Uri.
                    if (mapIntent.resolveActivity(packageManager) != null) {
                        fragment.startActivity(mapIntent)
                    } else {
                        AppLog.tree.i("Cannot resolve intent for Uri: $mapIntentUri")
                    }
                    Unit
                } else null) ?: AppLog.tree.i("Cannot access package manager to validate map intent resolution")
            }

            7 -> {
                // Case 7 does not navigate itself; it wraps the arguments in a
                // ShowVehicleDetailsEvent on tripEvent.
                val screenArgs = input as VehicleDetailsScreenArguments
                fragment.getTripViewModel().tripEvent.setValue(ShowVehicleDetailsEvent(screenArgs))
            }

            8 -> {
                val selection = input as Int
                val mapViewModel = fragment.getMapViewModel()
                // Case 8 keeps the incoming index only while a station is selected. For example,
                // input 2 is stored as 2 with a selected station and as -1 with none.
                val hasSelectedStation = mapViewModel.selectedStation.value != null
                val selectedItem = mapViewModel.cameraIndexSource
                if (hasSelectedStation) {
                    selectedItem.setValue(selection)
                } else {
                    selectedItem.setValue(-1)
                }
            }

            9 -> {
                val state = input as Int
                val stationDetailsViewModel = fragment.getStationDetailsViewModel()
                val bool = stationDetailsViewModel.isSheetExpanded
                val inStableState = stationDetailsViewModel.sheetStateEvent
                // Case 9 maps the raw state: 3 sets EXPAND and true, 4 sets COLLAPSE and false,
                // and any other value leaves both holders unchanged. The raw value is still saved
                // into sheetState for every state.
                if (state != 3) {
                    if (state == 4) {
                        inStableState.setValue(SheetState.COLLAPSE)
                        bool.setValue(false)
                    }
                } else {
                    inStableState.setValue(SheetState.EXPAND)
                    bool.setValue(true)
                }
                stationDetailsViewModel.sheetState = state
            }

            10 -> {
                val slideOffset = input as Float
                if (slideOffset >= 0) {
                    fragment.binding?.mapHandle?.rotation = (1.0f - slideOffset) * 0.0f
                }
            }

            11 -> {
                val isLoading = input as Boolean
                val stationDetailsViewModel = fragment.getStationDetailsViewModel()
                stationDetailsViewModel.loading.setValue(isLoading)
            }

            12 -> {
                val buttonVisibility = input as Boolean
                val pageStatus = fragment.getStationDetailsViewModel()
                pageStatus.buttonVisible.setValue(buttonVisibility)
            }

            13 -> {
                val hasCurrentCustomStatus = input as Boolean
                // Case 13 only ever clears the loading flag; input false leaves it as it was.
                if (hasCurrentCustomStatus) {
                    fragment.getStationDetailsViewModel().loading.setValue(false)
                }
            }

            14 -> {
                val state = input as AvailabilityState
                // Case 14 empties the container first, so each emission fully replaces the rows.
                // When showAvailability is false, the container stays empty.
                var container: LinearLayout? = fragment.binding?.availabilityContainer
                container?.removeAllViews()
                if (state.showAvailability) {
                    var list = state.items.iterator()
                    var index = 0
                    while (list.hasNext()) {
                        // index is the zero-based row position and advances through position after
                        // each item. It is the value ClickHandler receives, so the third row gets
                        // 2.
                        var position = index + 1
                        val item = list.next() as AvailabilityUiItem
                        val context = fragment.requireContext()
                        val availabilityItemView = AvailabilityItemView(context)
                        val iconRes = item.data.icon.resId
                        val text = item.availableItemsText
                        val iconDescription = item.iconDescription
                        val iconView = availabilityItemView.icon
                        iconView.setImageResource(iconRes)
                        val labelView = availabilityItemView.label
                        labelView.text = text
                        iconView.setContentDescription(iconDescription)
                        availabilityItemView.isSelected = item.isSelected
                        // A row is enabled only when its data reports availability and the item is
                        // active. It gets a click listener only if it is also selectable;
                        // otherwise the listener is set to null.
                        availabilityItemView.isEnabled = item.data.isAvailable() && item.isActive
                        if (item.isSelectable && availabilityItemView.isEnabled) {
                            availabilityItemView.setOnClickListener(ClickHandler(fragment, index, 0))
                        } else {
                            availabilityItemView.setOnClickListener(null)
                        }
                        val dimensionPixelSize =
                            fragment.resources.getDimensionPixelSize(R.dimen.availability_item_height)
                        // Width -1 is MATCH_PARENT, every row gets the same fixed height, and
                        // weight 1 shares the space evenly.
                        val params = LinearLayout.LayoutParams(-1, dimensionPixelSize, 1.0f)
                        // The binding is read again for each row, so rows are added only while the
                        // binding is non-null.
                        container = fragment.binding?.availabilityContainer
                        container?.addView(availabilityItemView, params)
                        index = position
                    }
                }
            }

            15 -> {
                val discount = input as AbsoluteDiscount
                // When showSubtitle is false, the subtitle is set to GONE and takes no layout
                // space.
                if (discount.showSubtitle) {
                    // BOLD text uses a bold typeface with the jalritia_kritisk colour. Any other
                    // style uses a normal typeface with the 65% opacity black.
                    val pair = if (discount.textStyle == TextStyle.BOLD) {
                        Pair(
                            android.graphics.Typeface.BOLD,
                            R.color.jalritia_kritisk
                        )
                    } else {
                        Pair(
                            android.graphics.Typeface.NORMAL,
                            R.color.jalritia_svart_opacity_65
                        )
                    }
                    val first = pair.first
                    val second = pair.second
                    // With a null binding, the subtitle is left untouched and no text, typeface or
                    // colour is applied.
                    val subtitle = fragment.binding?.subtitle
                    if (subtitle != null) {
                        subtitle.visibility = View.VISIBLE
                        val context = fragment.requireContext()
                        subtitle.text = discount.text.resolve(context)
                        subtitle.setTypeface(null, first)
                        val context2 = fragment.requireContext()
                        val color = androidx.core.content.ContextCompat.getColor(context2, second)
                        subtitle.setTextColor(color)
                    }
                } else {
                    val subtitle2 = fragment.binding?.subtitle
                    subtitle2?.visibility = View.GONE
                }
            }

            16 -> {
                val pages = input as List<VehicleSelectionListItemUi>
                fragment.stationAdapter.submitList(pages)
            }

            else -> when ((input as StationMenuAction).ordinal) {
                // All indices outside 0 to 16 land in this branch and switch on the
                // StationMenuAction ordinal. Every branch acts only when the activity or parent
                // has the expected type, so under any other host the action is ignored. Ordinal 0
                // pops the activity's back stack when the activity is an OnboardingHost.
                0 -> {
                    val activity = fragment.activity
                    if (activity is OnboardingHost) {
                        (activity as OnboardingActivity).supportFragmentManager.popBackStack()
                    }
                }

                1 -> {
                    val parent = fragment.parentFragment
                    if (parent is StationsMapFragment) {
                        // Ordinals 1 to 5 and 8 do not navigate here; each one only posts an
                        // action to the parent's main view model pendingAction.
                        parent.getMainViewModel().pendingAction.setValue(ShowSubscriptionAction)
                    }
                }

                2 -> {
                    val parentFragment2 = fragment.parentFragment
                    if (parentFragment2 is StationsMapFragment) {
                        val noOpAction = PaymentMethodAction // 'Add payment card' opens the payment-method screen
                        val mainViewModel = parentFragment2.getMainViewModel()
                        mainViewModel.pendingAction.setValue(noOpAction)
                    }
                }

                3 -> {
                    val parentFragment3 = fragment.parentFragment
                    if (parentFragment3 is StationsMapFragment) {
                        parentFragment3.getMainViewModel().pendingAction.setValue(ShowReservationAction)
                    }
                }

                4 -> {
                    val parentFragment4 = fragment.parentFragment
                    if (parentFragment4 is StationsMapFragment) {
                        parentFragment4.getMainViewModel().pendingAction.setValue(ShowHelpAction)
                    }
                }

                5 -> {
                    val parentFragment5 = fragment.parentFragment
                    if (parentFragment5 is StationsMapFragment) {
                        parentFragment5.getMainViewModel().pendingAction.setValue(ShowSupportAction)
                    }
                }

                6 -> {
                    val parent = fragment.parentFragment
                    if (parent is StationsMapFragment) {
                        // Ordinal 6 asks for a rationale if either fine or coarse location
                        // warrants one. It then passes that flag, together with the current map
                        // location state, to the location view model.
                        val shouldShowRequestPermissionRationale =
                            parent.shouldShowRequestPermissionRationale(
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) || parent.shouldShowRequestPermissionRationale(
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        parent.getLocationViewModel().requestLocationPermission(
                            shouldShowRequestPermissionRationale,
                            parent.getMapViewModel().getLocationState()
                        )
                    }
                }

                7 -> {
                    val stationsMap = fragment.parentFragment
                    if (stationsMap is StationsMapFragment) {
                        // Ordinal 7 delegates to the parent's openLocationSettings, and ordinals
                        // above 8 do nothing.
                        stationsMap.openLocationSettings()
                    }
                }

                8 -> {
                    val mainViewModel = fragment.parentFragment
                    if (mainViewModel is StationsMapFragment) {
                        mainViewModel.getMainViewModel().pendingAction.setValue(NoOpAction)
                    }
                }

                else -> {}
            }
        }
        // Every case returns Unit, so callers never get a result from any branch.
        return Unit
    }
}
