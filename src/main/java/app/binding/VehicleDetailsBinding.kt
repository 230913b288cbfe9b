/*
 * Binds the vehicle details layout to a VehicleDetailsViewModel. Four LiveData values from the
 * view model fill the description texts, the included station header, the price and alternatives
 * rows, and the state of the buttons, the message and the progress bar. Each LiveData change sets
 * its own bit in mDirtyFlags through onFieldChange. executeBindings later reads and clears those
 * bits under the lock and refreshes only the view groups whose masks match. The nested stationInfo
 * binding shares this binding's lifecycle owner, invalidation and pending check, and it is
 * executed at the end of every pass. Taps on the two buttons come back through onClick: the unlock
 * button starts a reservation or unlock job on the view model, and the secondary button posts an
 * event.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.jalritia.util.AppUtils
import app.ui.vehicle.AltVehicleDetailsState
import app.ui.vehicle.VehicleDescriptionViewState as DescriptionBindingScreenComponent
import app.ui.vehicle.ErrorMessageEvent
import app.ui.vehicle.Qr as QrSelection
import app.ui.vehicle.ReservationStatus
import app.ui.vehicle.requestSelectedVehicleReservation
import app.ui.vehicle.reserveVehicleAtLocation
import app.ui.vehicle.Station as StationSelection
import app.ui.vehicle.StationViewState
import app.ui.vehicle.UnlockButtonState
import app.ui.vehicle.unlockStationVehicle
import app.ui.vehicle.VehicleActionState
import app.ui.vehicle.VehicleInfoViewState
import app.ui.vehicle.VehicleDetailsBase as VehicleSelectionSource
import androidx.databinding.ViewDataBinding
import callback.ClickCallbackListener
import callback.ClickCallbackOwner
import com.mapbox.geojson.Point
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleLocation
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel
import no.talrebex.jalritia.ui.views.VehicleBatteryView
import bindingadapters.BindingAdapters

/**
 * The private constructor casts each slot of the view array to the type the superclass expects. A
 * null slot passes the nullable cast, but a slot holding a view of another type throws
 * ClassCastException during construction.
 */
class VehicleDetailsBinding private constructor(view: View, bindings: Array<Any?>) : VehicleDetailsBindingBase(null, view, bindings[11] as Button?, bindings[10] as Button?, bindings[5] as LinearLayout?, bindings[4] as TextView?, bindings[12] as DualTextBinding?, bindings[7] as LinearLayout?, bindings[6] as TextView?, bindings[3] as TextView?, bindings[2] as TextView?, bindings[9] as TextView?, bindings[8] as ProgressBar?, bindings[13] as VehicleBatteryView?), ClickCallbackOwner {
    /**
     * Bit set of pending updates: 0x1 station header, 0x2 description, 0x4 station selection, 0x8
     * price state, 0x10 action state, 0x40 full rebind. It starts at -1 (every bit set), and init
     * replaces it with 64 through invalidateAll. Every read and write happens inside
     * synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    
    /**
     * Listener for the secondary button; its id 2 selects the event-posting case in onClick.
     */
    @JvmField
    val mCallback2: ClickCallbackListener
    
    /**
     * Listener for the unlock button; its id 1 selects the reservation and unlock case in onClick.
     */
    @JvmField
    val mCallback1: ClickCallbackListener
    
    /**
     * mapVehicleDetails supplies the array that the private constructor reads by index, from 0 up
     * to 13.
     */
    constructor(view: View) : this(view, mapVehicleDetails(view))
    
    init {
        
        // Tags are cleared on every bound view, including the two root layouts in slots 0 and 1,
        // before setRootTag marks the root view.
        secondaryButton.setTag(null)
        unlockButton.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        (bindings[1] as LinearLayout).setTag(null)
        unlockPriceLayout.setTag(null)
        unlockPriceLabel.setTag(null)
        // Registering stationInfo as a contained binding ties its change notifications to slot 0
        // of onFieldChange; it is registered only when the include is present.
        val includedStationInfo = stationInfo
        if (includedStationInfo != null) {
            setContainedBinding(includedStationInfo)
        }
        alternativesLayout.setTag(null)
        alternativesLabel.setTag(null)
        descriptionSubtitle.setTag(null)
        descriptionTitle.setTag(null)
        messageText.setTag(null)
        progressBar.setTag(null)
        setRootTag(view)
        // Both listeners must exist before invalidateAll, because the first pass (bit 0x40)
        // attaches them to the buttons.
        mCallback2 = ClickCallbackListener(this, 2, 0)
        mCallback1 = ClickCallbackListener(this, 1, 0)
        invalidateAll()
    }
    
    /**
     * Reports pending work when any bit of this binding is set or when the station binding has its
     * own. The lock covers only the read of mDirtyFlags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized (this) {
                if (mDirtyFlags != 0L) {
                    return true
                }
        }
        if (stationInfo.hasPendingBindings()) {
            return true
        }
        return false
    }
    
    /**
     * Assigns 0x40 instead of ORing it in. 0x40 is part of every mask in executeBindings, so the
     * next pass rereads all four LiveData values, refreshes every view and attaches the click
     * listeners again. stationInfo is invalidated before the rebind is requested.
     */
    override fun invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64L
        }
        stationInfo.invalidateAll()
        requestRebind()
    }
    
    /**
     * Routes a change from a registered observable to the handler for its slot. Slot 0 is the
     * station header, and slots 1 to 4 are the LiveData slots registered in executeBindings. An
     * unknown slot returns false, and no rebind is requested.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeContainer(`object` as DualTextBinding?, fieldId)
            }
            1 -> {
                return onChangePriceLive(`object` as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeProductSelection(`object` as LiveData<*>?, fieldId)
            }
            3 -> {
                return onChangePriceState(`object` as LiveData<*>?, fieldId)
            }
            4 -> {
                return onChangeViewState(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }
    
    /**
     * Each onChange handler reacts only to fieldId 0, the change of the whole value. It ORs its
     * bit into mDirtyFlags and returns true; any other field id leaves the flags untouched and
     * returns false.
     */
    private fun onChangeContainer(Container: DualTextBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    
    /**
     * Bit 0x2 feeds the description group, which uses mask 0x62.
     */
    private fun onChangePriceLive(PriceLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    
    /**
     * Bit 0x4 feeds the station title and subtitle group, which uses mask 0x64.
     */
    private fun onChangeProductSelection(ProductSelection: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    
    /**
     * Bit 0x8 feeds the price and alternatives visibility group, which uses mask 0x68.
     */
    private fun onChangePriceState(PriceState: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    
    /**
     * Bit 0x10 feeds the group for the buttons, the message and the progress bar, which uses mask
     * 0x70.
     */
    private fun onChangeViewState(ViewState: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
    
    /**
     * Passes the owner down so that the station binding's LiveData observers follow the same
     * lifecycle as this binding's.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        stationInfo.setLifecycleOwner(lifecycleOwner)
    }
    
    /**
     * Each mask joins one field's own bit with 0x20 and 0x40, so a full invalidation reaches every
     * group. Example: when only priceState changes, the flags are 0x8. 0x8 and 0x7e is nonzero, so
     * only the 0x68 group reads its value, and the listener step for 0x40 is skipped.
     */
    override fun executeBindings() {
        // These defaults reach the views when the view model, its LiveData or the value is null:
        // texts become null and every Boolean false, so the views are cleared or hidden.
        var productSelectionSubtitle: String? = null
        var productSelectionTitle: String? = null
        var secondaryButtonText: AlertMessage? = null
        var unlockButtonText: AlertMessage? = null
        var priceSubtitle: String? = null
        var priceTitle: String? = null
        var priceSubtitleVisible: Boolean = false
        var priceStateUnlock: Boolean = false
        var priceStateShowAlternatives: Boolean = false
        var viewStateLoading: Boolean = false
        var viewStateUnlockVisible: Boolean = false
        var viewStateTitle: AlertMessage? = null
        var viewStateTitleVisible: Boolean = false
        var viewStateUnlockEnabled: Boolean = false
        var viewStateSecondaryEnabled: Boolean = false
        var dirtyFlags: Long = 0
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs sets a fresh bit and leads to another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val vehicleDetailsViewModel: VehicleDetailsViewModel? = viewModel
        // 0x7e covers every bit except 0x1. A change to the station header alone skips reading the
        // view model and only reaches executeBindingsOn at the end.
        if ((dirtyFlags and 0x7eL) != 0L) {
            if ((dirtyFlags and 0x62L) != 0L) {
                val priceLive = (if (vehicleDetailsViewModel != null) vehicleDetailsViewModel.vehicleInfo else null)
                // Moves the observer in slot 1 to the view model's current LiveData, so after the
                // view model is replaced the old LiveData no longer triggers updates.
                updateLiveDataRegistration(1, priceLive)
                val vehicleInfoViewState: VehicleInfoViewState? = (if (priceLive != null) priceLive.value as VehicleInfoViewState? else null)
                val itemContainer: DescriptionBindingScreenComponent? = (if (vehicleInfoViewState != null) vehicleInfoViewState.descriptionViewState else null)
                if (itemContainer != null) {
                    priceSubtitleVisible = itemContainer.isSubtitleVisible
                    priceTitle = itemContainer.title
                    priceSubtitle = itemContainer.subtitle
                }
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val productSelection = (if (vehicleDetailsViewModel != null) vehicleDetailsViewModel.productSelection else null)
                updateLiveDataRegistration(2, productSelection)
                val stationViewState: StationViewState? = (if (productSelection != null) productSelection.value as StationViewState? else null)
                if (stationViewState != null) {
                    productSelectionSubtitle = stationViewState.stationSubtitle
                    productSelectionTitle = stationViewState.stationTitle
                }
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                val priceState = (if (vehicleDetailsViewModel != null) vehicleDetailsViewModel.priceState else null)
                updateLiveDataRegistration(3, priceState)
                val unlockButtonState: UnlockButtonState? = (if (priceState != null) priceState.value as UnlockButtonState? else null)
                if (unlockButtonState != null) {
                    priceStateUnlock = unlockButtonState.showUnlock
                    priceStateShowAlternatives = unlockButtonState.showAlternatives
                }
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val viewState = (if (vehicleDetailsViewModel != null) vehicleDetailsViewModel.viewState else null)
                updateLiveDataRegistration(4, viewState)
                val vehicleActionState: VehicleActionState? = (if (viewState != null) viewState.value as VehicleActionState? else null)
                if (vehicleActionState != null) {
                    viewStateTitle = vehicleActionState.message
                    viewStateLoading = vehicleActionState.isLoading
                    viewStateUnlockVisible = vehicleActionState.isUnlockButtonVisible
                    viewStateUnlockEnabled = vehicleActionState.isUnlockButtonEnabled
                    viewStateTitleVisible = vehicleActionState.isMessageVisible
                    secondaryButtonText = vehicleActionState.secondaryButtonText
                    unlockButtonText = vehicleActionState.unlockButtonText
                }
                // This runs outside the null check: with no action state, loading stays false and
                // the secondary button is enabled.
                viewStateSecondaryEnabled = !viewStateLoading
            }
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            secondaryButton.isEnabled = viewStateSecondaryEnabled
            BindingAdapters.setMessage(secondaryButton, secondaryButtonText)
            unlockButton.isEnabled = viewStateUnlockEnabled
            BindingAdapters.setMessage(unlockButton, unlockButtonText)
            BindingAdapters.setVisibility(unlockButton, viewStateUnlockVisible)
            BindingAdapters.setMessage(messageText, viewStateTitle)
            BindingAdapters.setVisibility(messageText, viewStateTitleVisible)
            BindingAdapters.setVisibility(progressBar, viewStateLoading)
        }
        // The listeners are attached only on a 0x40 pass, never on a single LiveData change.
        if ((dirtyFlags and 0x40L) != 0L) {
            secondaryButton.setOnClickListener(mCallback2)
            unlockButton.setOnClickListener(mCallback1)
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            BindingAdapters.setVisibility(unlockPriceLayout, priceStateUnlock)
            BindingAdapters.setVisibility(unlockPriceLabel, priceStateUnlock)
            BindingAdapters.setVisibility(alternativesLayout, priceStateShowAlternatives)
            BindingAdapters.setVisibility(alternativesLabel, priceStateShowAlternatives)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            stationInfo.setTitle(productSelectionTitle)
            stationInfo.setSubtitle(productSelectionSubtitle)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            BindingAdapters.setText(descriptionSubtitle, priceSubtitle)
            BindingAdapters.setVisibility(descriptionSubtitle, priceSubtitleVisible)
            BindingAdapters.setText(descriptionTitle, priceTitle)
        }
        // Runs on every pass, even when no bit of this binding was set, so the nested binding
        // applies its own pending changes.
        executeBindingsOn(stationInfo)
    }
    
    /**
     * sourceViewIndex is the id given to the click listener in init: 1 for the unlock button, 2
     * for the secondary button. With a null view model, either tap does nothing.
     */
    override fun onClick(sourceViewIndex: Int) {
        when (sourceViewIndex) {
            1 -> {
                val vehicleDetailsViewModel: VehicleDetailsViewModel? = viewModel
                if (vehicleDetailsViewModel != null) {
                    val status: ReservationStatus? = (vehicleDetailsViewModel.rideState.value as ReservationStatus?)
                    // Only UNLOCKED and RESERVED react. Any other status, or a null one, makes
                    // the tap do nothing.
                    when (status) {
                        ReservationStatus.UNLOCKED -> {
                            // When offline, only an error event is posted and no job is launched.
                            if (!vehicleDetailsViewModel.networkStateHolder.isConnected.get()) {
                                AppLog.logger.debug("Cannot request selected vehicle unlock (info screen). No network.")
                                vehicleDetailsViewModel.eventChannel.setValue(ErrorMessageEvent(AlertMessage(2132018328)))
                            } else {
                                val vehicle: Vehicle? = (vehicleDetailsViewModel.vehicleState.value as Vehicle?)
                                // A null vehicle state ends the tap without a message.
                                if (vehicle != null) {
                                    // The previous job is cancelled before the selection source is
                                    // checked. A tap that launches no new job still stops the
                                    // earlier one, and reservationJob is then set to null.
                                    vehicleDetailsViewModel.reservationJob?.cancel()
                                    val vehicleInput: VehicleSelectionSource? = (vehicleDetailsViewModel.vehicleInput.value as VehicleSelectionSource?)
                                    val unlockJob: Job? = when (vehicleInput) {
                                        is QrSelection -> {
                                            // The position is read only for a QR selection; the
                                            // station path runs no distance check.
                                            val userLocation: UserLocation = vehicleDetailsViewModel.locationHolder.currentLocation()
                                            val vehicleLocation: VehicleLocation? = vehicle.location
                                            val coordinate: Coord? = vehicleLocation?.coordinate
                                            // A missing location or coordinate leaves vehiclePoint
                                            // null, which passes the distance test, so accuracy
                                            // and freshness alone decide.
                                            val vehiclePoint: Point? = coordinate?.asPoint()
                                            // Unlocking by QR code needs a fresh, accurate position within 100 of the vehicle
                                            val canUnlock: Boolean = userLocation is DefinedUserLocation && userLocation.isAccurate() && userLocation.isFresh() && (vehiclePoint == null || AppUtils.distanceMeters(userLocation.asPoint()!!, vehiclePoint) <= 100)
                                            // The reservation runs in viewModelScope, so it is
                                            // cancelled along with the view model; the returned
                                            // Job becomes the new reservationJob.
                                            if (canUnlock) vehicleDetailsViewModel.viewModelScope.launch { vehicleDetailsViewModel.reserveVehicleAtLocation(vehicle, userLocation) } else {
                                                AppLog.logger.info("Cannot request selected vehicle unlock (info screen). User is not near vehicle. User: " + userLocation + ", vehicle: " + coordinate)
                                                // The message text comes from the current system's
                                                // gestalt, translated through the view model's
                                                // resourcesProvider.
                                                vehicleDetailsViewModel.showMessage(vehicleDetailsViewModel.systemRepository.currentSystem.gestalt.form(vehicleDetailsViewModel.resourcesProvider, Gestalt.TranslationId.MUST_BE_NEAR_VEHICLE_TO_UNLOCK))
                                                null
                                            }
                                        }
                                        is StationSelection -> vehicleDetailsViewModel.viewModelScope.launch { vehicleDetailsViewModel.unlockStationVehicle(vehicleInput, vehicle) }
                                        else -> {
                                            AppLog.logger.warning("Requested unlock with unsupported vehicleSelectionSource: " + vehicleInput)
                                            null
                                        }
                                    }
                                    // Stored even when null, so reservationJob refers only to a
                                    // job started by this tap.
                                    vehicleDetailsViewModel.reservationJob = (unlockJob)
                                    // Loading is set and the analytics event is logged only when a
                                    // job was actually launched.
                                    if (unlockJob != null) {
                                        vehicleDetailsViewModel.loading.setValue(true)
                                        vehicleDetailsViewModel.analytics.logEvent("Unlock", "Request unlock from vehicle info")
                                    }
                                }
                            }
                        }
                        ReservationStatus.RESERVED -> {
                            // Runs without the network check that guards the UNLOCKED path.
                            vehicleDetailsViewModel.requestSelectedVehicleReservation()
                        }
                        else -> {}
                    }
                }
            }
            2 -> {
                val vehicleDetailsViewModel: VehicleDetailsViewModel? = viewModel
                if (vehicleDetailsViewModel != null) {
                    // The secondary button only posts AltVehicleDetailsState.INSTANCE to
                    // eventChannel; whatever follows is handled by the channel's observer.
                    vehicleDetailsViewModel.eventChannel.setValue(AltVehicleDetailsState.INSTANCE)
                }
            }
        }
    }

    /** No variable is set by id: callers write the binding's fields or call its setters. */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
