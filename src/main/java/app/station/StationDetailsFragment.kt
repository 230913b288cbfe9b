/*
 * Shows one station's details in a sheet by inflating a data-bound layout, wiring the station view
 * model's mediator streams in onStart and observing their outputs in onViewCreated. Each observed
 * stream goes through a numbered case to ObserverHandler, price info goes to PriceMatrixHandler,
 * and the vehicle list is drawn by an adapter that calls back into this fragment as its click
 * listener. The binding is held only between onCreateView and onDestroyView, so most view access
 * goes through a nullable binding. The map and trip view models are shared with the activity,
 * while the station view model belongs to this fragment.
 */
package app.station

import base.BaseFragment
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentStationDetailsBinding
import app.ui.ItemDecoration as DividerDecoration
import android.widget.ImageView
import app.ui.vehicle.VehicleSelectionListAdapter
import app.ui.vehicle.VehicleItemClickListener
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MapUriData
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.ui.map.MapViewModel
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class StationDetailsFragment : BaseFragment(), VehicleItemClickListener {

    /**
     * Built once with the fragment as its click listener, so it outlives each view and is
     * reattached to a new RecyclerView in onViewCreated.
     */
    val stationAdapter: VehicleSelectionListAdapter =
        VehicleSelectionListAdapter(this)

    /**
     * Non-null only between onCreateView and onDestroyView; callers outside that window must
     * expect null.
     */
    var binding: FragmentStationDetailsBinding? = null

    /**
     * Activity-scoped, so every fragment of the same activity that asks for MapViewModel gets this
     * one instance.
     */
    private val mapViewModelLazy = activityViewModels<MapViewModel>()
    /**
     * Without the JVM name, this getter would compile to getMapViewModel and clash with the
     * explicit function of that name below.
     */
    @get:JvmName("mapViewModel")
    val mapViewModel: MapViewModel by mapViewModelLazy
    private val stationDetailsViewModelLazy = viewModels<StationDetailsViewModel>()
    @get:JvmName("stationDetailsViewModel")
    val stationDetailsViewModel: StationDetailsViewModel by stationDetailsViewModelLazy
    /**
     * Has no property of its own; it is read through getTripViewModel or through value directly.
     */
    private val tripViewModelLazy = activityViewModels<TripViewModel>()

    fun getMapViewModel(): MapViewModel = mapViewModel
    fun getStationDetailsViewModel(): StationDetailsViewModel = stationDetailsViewModel
    fun getTripViewModel(): TripViewModel = tripViewModelLazy.value

    /** The view model, as the vehicle rows' click dispatcher reads it. */
    val viewModel: StationDetailsViewModel get() = stationDetailsViewModel

    /** Routes a stream to its case of [ObserverHandler]. */
    private fun observer(caseIndex: Int): Observer<Any?> {
        // A fresh handler is made for each stream, holding its case number and this fragment.
        val handler = ObserverHandler(caseIndex, this)
        return Observer { handler.invoke(it) }
    }

    /**
     * Public entry point that forwards to the private companion function, passing this fragment as
     * the target.
     */
    fun renderPriceMatrix(matrix: List<PriceMatrixLine>, matrixType: PriceMatrixToVehicleCategory.ConnectionPriceMatrixType) =
        renderPriceMatrix(this, matrix, matrixType)

    // Resets the rotating view once its rotation has gone negative after a layout pass
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Layout passes can still arrive while the binding is null; the listener then does
        // nothing.
        val binding = binding ?: return@OnGlobalLayoutListener
        // For example, a rotation of -30 becomes 0 and the explanation is turned to 90; a rotation
        // of 0 or more is left as it is.
        if (binding.rotatingView.rotation < 0) {
            binding.rotatingView.rotation = 0f
            binding.explanation.rotation = 90f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentStationDetailsBinding
            .inflate(inflater, container, false).apply {
                // Inside apply, viewModel resolves to the binding's layout variable, so the layout
                // reads from the fragment's station view model.
                viewModel = stationDetailsViewModel
            }
        // Lets LiveData expressions in the layout update, and stop, with the view's lifecycle
        // rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The listener is removed before the binding is cleared, while the root can still be
        // reached.
        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Each block below feeds one mediator from several inputs, and any input change reruns
        // that mediator's update function.
        val model = stationDetailsViewModel
        model.screenStateSource.addSource(model.showGetStarted) { model.updateScreenState() }
        model.screenStateSource.addSource(model.station) { model.updateScreenState() }
        model.screenStateSource.addSource(model.showInfoOnTrip) { model.updateScreenState() }
        model.screenStateSource.addSource(model.onTrip) { model.updateScreenState() }
        model.screenStateSource.addSource(model.unlockCheck) { model.updateScreenState() }
        model.screenStateSource.addSource(model.lockCheck) { model.updateScreenState() }
        // distance is recomputed when the user's location, the chosen station id or the station
        // list changes.
        model.distance.addSource(model.userLocation) { model.updateDistance() }
        model.distance.addSource(model.stationId) { model.updateDistance() }
        model.distance.addSource(model.stations) { model.updateDistance() }
        // The selected category index follows the station, the screen state, the user's input and
        // the reservation.
        model.selectedCategoryIndexSource.addSource(model.station) { model.updateSelectedCategoryIndex() }
        model.selectedCategoryIndexSource.addSource(model.screenState) { model.updateSelectedCategoryIndex() }
        model.selectedCategoryIndexSource.addSource(model.selectedCategoryIndexInput) { model.updateSelectedCategoryIndex() }
        model.selectedCategoryIndexSource.addSource(model.reservation) { model.updateSelectedCategoryIndex() }
        // availability combines five inputs and is also an input of vehicleListState further down.
        model.availability.addSource(model.station) { model.updateAvailability() }
        model.availability.addSource(model.screenState) { model.updateAvailability() }
        model.availability.addSource(model.onTrip) { model.updateAvailability() }
        model.availability.addSource(model.selectedCategoryIndex) { model.updateAvailability() }
        model.availability.addSource(model.reservation) { model.updateAvailability() }
        // The footer depends on eight inputs, among them server toggles, extra-time state and
        // network availability.
        model.footerState.addSource(model.screenState) { model.updateFooter() }
        model.footerState.addSource(model.serverToggles) { model.updateFooter() }
        model.footerState.addSource(model.stationType) { model.updateFooter() }
        model.footerState.addSource(model.selectedCategory) { model.updateFooter() }
        model.footerState.addSource(model.extraTimeState) { model.updateFooter() }
        model.footerState.addSource(model.extraTimeLastAttempt) { model.updateFooter() }
        model.footerState.addSource(model.networkAvailable) { model.updateFooter() }
        model.footerState.addSource(model.extraTimeLoading) { model.updateFooter() }
        model.selectedVehicleIndex.addSource(model.selectedVehicleIndexInput) { model.updateSelectedVehicleIndex() }
        // selectedVehicleIndex is fed by screenStateSource, which is itself a mediator above, so a
        // screen-state change can update the selection in turn.
        model.selectedVehicleIndex.addSource(model.screenStateSource) { model.updateSelectedVehicleIndex() }
        model.showVehicleSelection.addSource(model.station) { model.updateShowVehicleSelection() }
        model.showVehicleSelection.addSource(model.screenState) { model.updateShowVehicleSelection() }
        // A MediatorLiveData only listens to its sources while it has an active observer;
        // observeForever keeps showVehicleSelection updating without a lifecycle owner.
        model.showVehicleSelection.observeForever(model.showVehicleSelectionObserver)
        // vehicleListState has nine inputs, so loading, error, vehicle and reservation changes all
        // recompute the list mode.
        model.vehicleListState.addSource(model.screenState) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.serverToggles) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.station) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.vehiclesLoading) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.vehiclesError) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.vehicles) { model.updateVehicleListMode() }
        // availability is a mediator fed above, so a station, screen-state, trip, category or
        // reservation change can also reach vehicleListState through it.
        model.vehicleListState.addSource(model.availability) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.selectedCategory) { model.updateVehicleListMode() }
        model.vehicleListState.addSource(model.reservation) { model.updateVehicleListMode() }
    }

    override fun onStop() {
        // The view model is told to stop before the base class runs its own onStop.
        stationDetailsViewModel.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the handle at 0 degrees, the same value the layout listener resets negative
        // rotations to.
        binding?.rotatingView?.rotation = 0f
        // Forwards the preview flag from the arguments to the view model
        arguments?.let {
            // A missing key reads as true; with no arguments at all, isInPreview keeps its earlier
            // value.
            stationDetailsViewModel.isInPreview.value = it.getBoolean("IS_IN_PREVIEW", true)
        }

        binding?.recyclerView?.apply {
            // Without fixed size, RecyclerView may re-measure itself as rows change; a null
            // itemAnimator turns off change animations.
            layoutManager = LinearLayoutManager(view.context)
            setHasFixedSize(false)
            adapter = stationAdapter
            itemAnimator = null
            addItemDecoration(
                DividerDecoration(
                    view.context,
                    R.drawable.decoration_divider
                )
            )
        }

        stationDetailsViewModel.priceInfo.observe(
            viewLifecycleOwner, Observer {
                // A new PriceMatrixHandler is made for each emission of price info.
                PriceMatrixHandler(this).invoke(it)
            }
        )

        // Registered here once the binding exists; onDestroyView removes it.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        // The numbers are not in call order; each must match the case that ObserverHandler uses
        // for that stream.
        stationDetailsViewModel.availability.observe(viewLifecycleOwner, observer(14))
        stationDetailsViewModel.footerState.observe(viewLifecycleOwner, observer(15))
        // map yields a separate LiveData of only the vehicles list, made anew each time the view
        // is created.
        stationDetailsViewModel.vehicleListState.map { it.vehicles }.observe(viewLifecycleOwner, observer(16))
        stationDetailsViewModel.sheetCommand.observe(viewLifecycleOwner, observer(4))
        stationDetailsViewModel.extraTimeMessage.observe(viewLifecycleOwner, observer(2))
        stationDetailsViewModel.extraTimeError.observe(viewLifecycleOwner, observer(3))
        stationDetailsViewModel.showVehicleDetails.observe(viewLifecycleOwner, observer(7))
        stationDetailsViewModel.selectedVehicleIndex.observe(viewLifecycleOwner, observer(8))
        stationDetailsViewModel.navigateTo.observe(viewLifecycleOwner, observer(17))
        // Observes the activity-scoped trip view model, so requests started on other screens also
        // reach case 11.
        tripViewModelLazy.value.isRequestInProgress.observe(viewLifecycleOwner, observer(11))
        stationDetailsViewModel.unlockRequest.observe(viewLifecycleOwner, observer(0))
        stationDetailsViewModel.endTripRequest.observe(viewLifecycleOwner, observer(1))
        stationDetailsViewModel.directions.observe(viewLifecycleOwner, observer(6))
        // This button is found through the view rather than the binding.
        view.findViewById<View>(R.id.stationDirections).setOnClickListener {
            // With no station or no center nothing happens; otherwise setting directions triggers
            // the case 6 observer.
            stationDetailsViewModel.station.value?.center?.let { stationDetailsViewModel.directions.value = MapUriData.from(it.latitude, it.longitude) }
        }

    }




    private fun animatePreview(visible: Boolean) {
        fun setExplanationVisibility(visible: Boolean) {
            // Sets visibility and alpha together, so a later fade starts from a known alpha.
            binding?.explanation?.run {
                isVisible = visible
                alpha = if (visible) 1f else 0f
            }
        }
        fun animateExplanation(visible: Boolean) {
            val explanation = binding?.explanation ?: return
            val targetAlpha = if (visible) 1f else 0f
            // With one value given, ObjectAnimator animates from the view's current alpha to the
            // target.
            ObjectAnimator.ofFloat(explanation, "alpha", targetAlpha).apply {
                // Waits 150 ms, so the rotation has begun before the fade starts.
                startDelay = 150
                addUpdateListener {
                    // Once alpha reaches 0, the view stops being visible, so a fade-out ends
                    // hidden.
                    explanation.isVisible = explanation.alpha != 0f
                }
            }.start()
        }

        if (visible) {
            // When showing, the explanation is made visible at zero alpha before the rotation to
            // 90 degrees begins, and then fades in.
            setExplanationVisibility(true)
            binding?.explanation?.alpha = 0f
            animateRotation(90f)
            animateExplanation(true)
        } else {
            // When hiding, the handle turns back to 0 while the explanation is hidden at once,
            // without a fade.
            animateRotation(0f)
            setExplanationVisibility(false)
        }
    }

    fun animateRotation(targetRotation: Float) {
        // Starting from the current rotation lets an interrupted turn carry on from where it is;
        // without a binding it starts from 0.
        val rotation = binding?.rotatingView?.rotation ?: 0f
        ObjectAnimator.ofFloat(
            binding?.rotatingView, "rotation", rotation, targetRotation
        ).start()
    }


    companion object {

        private fun renderPriceMatrix(
            fragment: StationDetailsFragment,
            matrix: List<PriceMatrixLine>,
            matrixType: PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
        ) {

            // Reservation lines go to container A and trip lines to container B; any other type
            // gets no container.
            val priceMatrixView: ViewGroup? = when (matrixType) {
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION -> fragment.binding?.matrixContainerA
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP -> fragment.binding?.matrixContainerB
                else -> null
            }

            // Clearing first makes each render replace the previous lines instead of adding to
            // them.
            priceMatrixView?.removeAllViews()

            // One PriceMatrixLineView is made per matrix line, in list order.
            for (item in matrix) {
                fragment.run {
                    val line = PriceMatrixLineView(requireContext()).apply {
                        setPriceMatrixLine(item)
                    }
                    // Each line spans the full width, and its height comes from the line_spacing
                    // dimension.
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.line_spacing)
                    )
                    line.setTextColor(R.color.alpha_disabled)
                    line.setTextSize(R.dimen.text_size_l)
                    // With no container, the safe call skips the add, so the built line is
                    // dropped.
                    priceMatrixView?.addView(line, params)
                }
            }
        }
    }
}

/** The sheet's handle, which rotates as the sheet expands and collapses. */
val FragmentStationDetailsBinding.rotatingView: ImageView get() = mapHandle
