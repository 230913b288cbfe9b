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
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentStationDetailsBinding
import app.ui.vehicle.VehicleSelectionListAdapter
import app.ui.vehicle.VehicleItemClickListener
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.ui.map.MapViewModel
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class StationDetailsFragment : BaseFragment(), VehicleItemClickListener {

    private val stationAdapter: VehicleSelectionListAdapter =
        VehicleSelectionListAdapter(this)

    private var binding: FragmentStationDetailsBinding? = null

    /**
     * The map and trip view models are scoped to the activity and shared with it, while the
     * station details one belongs to this fragment.
     */
    private val mapViewModelLazy = activityViewModels<MapViewModel>()
    val mapViewModel: MapViewModel by mapViewModelLazy
    private val stationDetailsViewModelLazy = viewModels<StationDetailsViewModel>()
    val stationDetailsViewModel: StationDetailsViewModel by stationDetailsViewModelLazy
    private val tripViewModelLazy = activityViewModels<TripViewModel>()

    // Resets the rotating view once its rotation has gone negative after a layout pass
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The listener can still fire after onDestroyView has cleared the binding, so it does
        // nothing then.
        val binding = binding ?: return@OnGlobalLayoutListener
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
        val binding = FragmentStationDetailsBinding
            .inflate(inflater, container, false).apply {
                viewModel = stationDetailsViewModel
            }
        // Data-binding observations follow the view's lifecycle, so they stop when the view is
        // destroyed even if the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The listener has to be removed while binding is still set, because the root view's tree
        // observer can only be reached through it.
        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        // Clearing the binding drops the views after onDestroyView; every other access goes
        // through a null check.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val model = stationDetailsViewModel
        // Each mediator reruns its update function whenever any of the sources listed for it
        // emits, so a new input must be added to every mediator that reads it.
        model.previewState.addSource(model.isInPreview) { model.updatePreviewState() }
        model.previewState.addSource(model.station) { model.updatePreviewState() }
        model.previewState.addSource(model.isExpanded) { model.updatePreviewState() }
        model.previewState.addSource(model.availability) { model.updatePreviewState() }
        model.previewState.addSource(model.reservation) { model.updatePreviewState() }
        model.previewState.addSource(model.activeTrip) { model.updatePreviewState() }
        model.priceInfo.addSource(model.priceMatrices) { model.updatePriceInfo() }
        model.priceInfo.addSource(model.pricingPlan) { model.updatePriceInfo() }
        model.priceInfo.addSource(model.pricingCategory) { model.updatePriceInfo() }
        model.vehicleList.addSource(model.station) { model.updateVehicleList() }
        model.vehicleList.addSource(model.vehicles) { model.updateVehicleList() }
        model.vehicleList.addSource(model.vehicleFilter) { model.updateVehicleList() }
        model.vehicleList.addSource(model.selectedCategory) { model.updateVehicleList() }
        model.openingHours.addSource(model.station) { model.updateOpeningHours() }
        model.openingHours.addSource(model.vehicles) { model.updateOpeningHours() }
        model.openingHours.addSource(model.availability) { model.updateOpeningHours() }
        model.openingHours.addSource(model.schedule) { model.updateOpeningHours() }
        model.openingHours.addSource(model.selectedCategory) { model.updateOpeningHours() }
        model.stationName.addSource(model.vehicles) { model.updateStationName() }
        model.stationName.addSource(model.userLocation) { model.updateStationName() }
        model.stationName.addSource(model.stationDetails) { model.updateStationName() }
        model.stationName.addSource(model.capacity) { model.updateStationName() }
        model.stationName.addSource(model.docks) { model.updateStationName() }
        model.stationName.addSource(model.parkingSpots) { model.updateStationName() }
        model.stationName.addSource(model.address) { model.updateStationName() }
        model.stationName.addSource(model.language) { model.updateStationName() }
        model.stationPhoto.addSource(model.photos) { model.updateStationPhoto() }
        // stationPhoto is fed by previewState, which is itself a mediator above, so a preview
        // change can update the photo in turn.
        model.stationPhoto.addSource(model.previewState) { model.updateStationPhoto() }
        model.availableVehicles.addSource(model.station) { model.updateAvailableVehicles() }
        model.availableVehicles.addSource(model.vehicles) { model.updateAvailableVehicles() }
        // A MediatorLiveData only listens to its sources while it has an active observer;
        // observeForever keeps availableVehicles updating without a lifecycle owner.
        model.availableVehicles.observeForever(Observer(model.availableVehiclesObserver))
        model.actionButtonState.addSource(model.vehicles) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.userLocation) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.station) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.isLoggedIn) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.hasPaymentMethod) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.subscription) { model.updateActionButtonState() }
        // openingHours is a mediator fed above, so a station, vehicle, availability, schedule or
        // category change can also reach actionButtonState through it.
        model.actionButtonState.addSource(model.openingHours) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.capacity) { model.updateActionButtonState() }
        model.actionButtonState.addSource(model.selectedCategory) { model.updateActionButtonState() }
    }

    override fun onStop() {
        // The view model is stopped before the fragment finishes its own stop.
        stationDetailsViewModel.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view starts at 0 degrees so the first animateRotation runs from the collapsed angle.
        binding?.rotatingView?.rotation = 0f
        // Forwards the preview flag from the arguments to the view model
        arguments?.let {
            // The flag defaults to true when the key is absent; without arguments the view model
            // keeps its current value.
            stationDetailsViewModel.isInPreview.value = it.getBoolean("IS_IN_PREVIEW", true)
        }

        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(view.context)
            setHasFixedSize(false)
            adapter = stationAdapter
            // With no item animator, item updates are applied without change animations.
            itemAnimator = null
            addItemDecoration(
                DividerDecoration(
                    view.context,
                    R.drawable.decoration_divider
                )
            )
        }

        stationDetailsViewModel.priceMatrix.observe(
            viewLifecycleOwner, Observer {
                renderPriceMatrix(this, it.dynamicPriceMatrix, it.type)
            }
        )

        // This listener is removed again in onDestroyView.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        tripViewModelLazy.value.uiModel.observe(viewLifecycleOwner, Observer { showSelectedVehicle(it) })
        tripViewModelLazy.value.availableCount.observe(viewLifecycleOwner, Observer { showAvailableCount(it) })
        stationDetailsViewModel.openingHours.observe(viewLifecycleOwner, Observer { showOpeningHours(it) })
        stationDetailsViewModel.stationName.observe(viewLifecycleOwner, Observer { showStationName(it) })
        stationDetailsViewModel.stationDescription.observe(viewLifecycleOwner, Observer { showStationDescription(it) })
        stationDetailsViewModel.stationId.observe(viewLifecycleOwner, Observer { showStationId(it) })
        stationDetailsViewModel.rentAnimation.observe(viewLifecycleOwner, Observer { showFlyingVehicle(it) })
        stationDetailsViewModel.returnAnimation.observe(viewLifecycleOwner, Observer { showFlyingVehicle(it) })
        stationDetailsViewModel.reserveAnimation.observe(viewLifecycleOwner, Observer { showFlyingVehicle(it) })
        stationDetailsViewModel.cancelReservationAnimation.observe(viewLifecycleOwner, Observer { showFlyingVehicle(it) })
        stationDetailsViewModel.unlockAnimation.observe(viewLifecycleOwner, Observer { showFlyingVehicle(it) })
        stationDetailsViewModel.lockAnimation.observe(viewLifecycleOwner, Observer { showFlyingVehicle(it) })
        // Both flags drive the same animation, so whichever emits last decides the final state.
        stationDetailsViewModel.previewVisible.observe(viewLifecycleOwner, Observer { animatePreview(it) })
        stationDetailsViewModel.explanationVisible.observe(viewLifecycleOwner, Observer { animatePreview(it) })
        stationDetailsViewModel.stationPhoto.observe(viewLifecycleOwner, Observer { showStationPhotos(it) })
        mapViewModel.connectionA.observe(viewLifecycleOwner, Observer { showConnectionA(it) })
        mapViewModel.connectionB.observe(viewLifecycleOwner, Observer { showConnectionB(it) })
        mapViewModel.vehicleIcons.observe(viewLifecycleOwner, Observer { showVehicleIcons(it) })

    }




    private fun showAvailableCount(count: Int?) {
        binding?.let {
            stationAdapter.reportAvailableCount(it.recyclerView, count)
        }
    }

    private fun showStationId(stationId: String) {
        stationAdapter.reportStationId(stationId)
    }

    private fun showStationName(name: String?) {
        stationAdapter.reportStationName(name)
    }

    private fun showStationDescription(description: String?) {
        stationAdapter.reportStationDescription(description)
    }

    private fun showFlyingVehicle(model: StationDetailsViewModel.FlyingVehicleAction) {
        binding?.animatedVehicle?.run {
            setTypeVisual(model.typeVisual)
            configuration = model.configuration
            animate(model.locations)
        }
    }

    private fun showSelectedVehicle(model: TripViewModel.UiModel?) {
        stationAdapter.setSelectedVehicle(model?.selectedVehicle)
    }

    private fun showOpeningHours(model: StationDetailsViewModel.OpeningHours) {
        stationAdapter.showOpeningHours(model)
    }

    private fun showStationPhotos(model: StationDetailsViewModel.StationPhoto) {
        stationAdapter.addPhotoLink(model.url as String)
    }

    private fun showVehicleIcons(model: HashMap<String, Int>) {
        stationAdapter.addVehicleIcons(model as HashMap<String, Int>)
    }

    private fun animatePreview(visible: Boolean) {
        fun setExplanationVisibility(visible: Boolean) {
            binding?.explanation?.run {
                isVisible = visible
                alpha = if (visible) 1f else 0f
            }
        }
        fun animateExplanation(visible: Boolean) {
            val explanation = binding?.explanation ?: return
            val targetAlpha = if (visible) 1f else 0f
            ObjectAnimator.ofFloat(explanation, "alpha", targetAlpha).apply {
                // The fade starts 150 ms after the call.
                startDelay = 150
                addUpdateListener {
                    // Visibility follows alpha on every frame, so the view is shown while fading
                    // and becomes GONE once alpha reaches 0.
                    explanation.isVisible = explanation.alpha != 0f
                }
            }.start()
        }

        if (visible) {
            // When showing, the explanation is made visible at full alpha before the rotation to
            // 90 degrees begins.
            setExplanationVisibility(true)
            animateRotation(90f)
            animateExplanation(true)
        } else {
            // When hiding, the rotation back to 0 starts and the explanation disappears at once,
            // without a fade.
            animateRotation(0f)
            setExplanationVisibility(false)
        }
    }

    fun animateRotation(targetRotation: Float) {
        // Starting from the current angle lets a new animation take over smoothly from one still
        // running; with no binding the start angle is 0.
        val rotation = binding?.rotatingView?.rotation ?: 0f
        ObjectAnimator.ofFloat(
            binding?.rotatingView, "rotation", rotation, targetRotation
        ).start()
    }

    private fun showConnectionA(model: List<ConnectionState?>?) {
        // Index 0 marks connection A and index 1 connection B.
        stationAdapter.addConnectionProgressMarker(model, 0)
    }

    private fun showConnectionB(model: List<ConnectionState?>?) {
        stationAdapter.addConnectionProgressMarker(model, 1)
    }

    companion object {

        /**
         * This is a companion function, so the fragment whose binding and resources it uses is
         * passed in explicitly.
         */
        private fun renderPriceMatrix(
            fragment: StationDetailsFragment,
            matrix: List<PriceMatrixLine>,
            matrixType: PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
        ) {

            // Any other matrix type maps to no container, and every addView below is then skipped.
            val priceMatrixView: ViewGroup? = when (matrixType) {
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.ConnectionPriceMatrixA -> fragment.binding?.matrixContainerA
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.ConnectionPriceMatrixB -> fragment.binding?.matrixContainerB
                else -> null
            }

            // The container is cleared first so a new emission replaces the lines instead of
            // appending to them; an empty matrix just leaves the container empty.
            priceMatrixView?.removeAllViews()

            for (item in matrix) {
                fragment.run {
                    val line = PriceMatrixLineView(requireContext()).apply {
                        setPriceMatrixLine(item)
                    }
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.line_spacing)
                    )
                    line.setTextColor(R.color.alpha_disabled)
                    line.setTextSize(R.dimen.text_size_l)
                    priceMatrixView?.addView(line, params)
                }
            }
        }
    }
}
