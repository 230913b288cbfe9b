/*
 * Shows a trip's summary. It inflates a data-bound layout wired to a per-fragment
 * TripStateSummaryViewModel and an activity-shared ReportDamageViewModel, then loads the trip
 * state named by the ARG_TRIP_ID argument once the view exists. Seven LiveData streams of the view
 * model are each observed with a TripStateObserver built from this fragment and an index from 0 to
 * 6. The binding exists only between onCreateView and onDestroyView, so inflateInfoRow, which
 * builds label/value rows for the info container, must run within that window.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.FragmentTripSummaryBinding
import base.BaseFragment
import app.observer.LiveDataObserver
import logging.AppLog
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripSummaryFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so each fragment instance holds its own trip state, while the other
     * two view models are shared across the activity.
     */
    val tripStateViewModel: TripStateSummaryViewModel by viewModels()
    private val reportDamageViewModel: ReportDamageViewModel by activityViewModels()
    val tripViewModel: TripViewModel by activityViewModels()

    /**
     * Non-null only while the view exists; clearing it in onDestroyView keeps the old view
     * hierarchy from staying reachable.
     */
    var binding: FragmentTripSummaryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentTripSummaryBinding.inflate(inflater, container, false)

        binding.viewModel = tripStateViewModel

        // Marks the shared damage view model as loading and sets its damage type; the lambda
        // returns its argument unchanged.
        reportDamageViewModel.apply {
            isLoading.value = true
            updateDamageType("CUSTOM_DAMAGE_TYPE") { it }
        }
        binding.reportDamageViewModel = reportDamageViewModel
        // Lets LiveData-bound expressions in the layout follow the view's lifecycle rather than
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is loaded and no completion event is set.
        arguments?.let {
            val tripState = tripStateViewModel
            // getString falls back to an empty string when ARG_TRIP_ID is absent.
            val argTripId = it.getString("ARG_TRIP_ID", "")
            val tripId: TripId? = TripId(argTripId)
            if (tripId == null || tripId.value.isEmpty()) {
                // Cancels any load already in flight and signals completion instead of fetching.
                tripState.tripStateJob?.cancel(null)
                AppLog.i("Cannot fetch terminal trip: tripId = ${tripId?.toString()}")
                tripState.tripCompletedEvent.value = true
            } else {
                // The job is kept so the empty-id branch can cancel it; viewModelScope lets it
                // outlive view recreation but stops it when the view model is cleared.
                tripState.tripStateJob = tripState.viewModelScope.launch {
                    tripState.loadTripState(tripId.value)
                }
            }
        }

        // Observing with viewLifecycleOwner removes these observers at onDestroyView, so
        // recreating the view does not stack duplicates; the index selects the stream, and the
        // other two arguments are identical for all seven.
        tripStateViewModel.orderSummary.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 0), 11, false)
        )

        tripStateViewModel.vehicleIcon.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 1), 11, false)
        )

        tripStateViewModel.errorEvent.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 2), 11, false)
        )

        tripStateViewModel.closeEvent.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 3), 11, false)
        )

        // A true set above for an empty trip id is still delivered here, because LiveData hands
        // its latest value to an observer once it becomes active.
        tripStateViewModel.tripCompletedEvent.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 4), 11, false)
        )

        tripStateViewModel.retryEvent.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 5), 11, false)
        )

        tripStateViewModel.openPaymentEvent.observe(
            viewLifecycleOwner,
            LiveDataObserver(TripStateObserver(this, 6), 11, false)
        )
    }

    /**
     * Inflates one row with infoContainer as parent for layout params but does not attach it; the
     * caller must add the returned view.
     */
    fun inflateInfoRow(
        infoRow: String,
        infoIdentifier: String
    ): LinearLayout {
        val inflater = LayoutInflater.from(context)
        // Throws NullPointerException if called outside the view's lifetime, when binding is null.
        val binding = binding!!

        val view = inflater.inflate(
            R.layout.merge_trip_state_row_info,
            binding.infoContainer,
            false
        )

        // A missing child view fails immediately with the resource name of the missing id in the
        // message.
        val identifierView = view.findViewById<TextView>(R.id.identifier)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(
                    R.id.identifier
                )}"
            )

        val infoRowView = view.findViewById<TextView>(R.id.info_row)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.info_row
                    )
                }"
            )

        infoRowView.text = infoRow
        identifierView.text = infoIdentifier
        // The cast requires the layout's root to be a LinearLayout; otherwise it throws
        // ClassCastException.
        return view as LinearLayout
    }
}
