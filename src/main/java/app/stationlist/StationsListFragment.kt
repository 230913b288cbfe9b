/*
 * Shows the station list in a RecyclerView and reports a tapped station to the parent as a
 * fragment result. Sources of the list view model are attached in onResume and dropped in onPause,
 * so they are wired only while the fragment is resumed. The state of the activity-scoped filter
 * view model is copied into the list view model. The list_type argument picks the list, and a
 * suggested-stations sync starts only when the user is logged in and the network is connected.
 */
package app.stationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.StationsListBinding
import app.ui.ItemDecoration
import app.listener.StationClickListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel
import no.talrebex.jalritia.ui.station.list.StationsListViewModel
import timber.log.Timber

@AndroidEntryPoint
class StationsListFragment : Fragment(), StationClickListener {
	/** Its view model comes from the activity's components, as for the app's other fragments (base.BaseFragment). */
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = requireActivity().defaultViewModelProviderFactory
	private val stationsListViewModel: StationsListViewModel by viewModels()
	private val filterViewModel: StationsFilterViewModel by activityViewModels()
	/**
	 * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the view
	 * hierarchy after it is destroyed.
	 */
	private var binding: StationsListBinding? = null
	/**
	 * Stable ids come from the adapter's getItemId, so rows can keep their holders across
	 * notifyDataSetChanged.
	 */
	private val adapter = StationsListAdapter(this).also { it.setHasStableIds(true) }

	override fun onStationSelected(stationId: String) {
		// The parent must listen under this request key and read the station id from this bundle
		// key.
		setFragmentResult("StationSelectionRequest", bundleOf("KEY_SELECTED_STATION_ID" to stationId))
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		StationsListBinding.inflate(inflater, container, false).also {
			it.viewModel = stationsListViewModel
			// Data binding needs a lifecycle owner to observe LiveData in the layout.
			it.lifecycleOwner = viewLifecycleOwner
			binding = it
		}.root

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onPause() {
		super.onPause()
		stationsListViewModel.removeSources()
	}

	/**
	 * Each source triggers a recompute; the view model wires them in the order removeSources drops
	 * them.
	 */
	override fun onResume() {
		super.onResume()
		stationsListViewModel.addSources()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.stationsRecycler?.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = this@StationsListFragment.adapter
			setHasFixedSize(true)
			addItemDecoration(ItemDecoration(view.context, R.drawable.item_decoration_station_list))
		}
		arguments?.getString("list_type")?.let {
			val model = stationsListViewModel
			// valueOf throws IllegalArgumentException if the argument names no ListType constant.
			val listType = ListType.valueOf(it)
			model.listType.value = listType
			if (listType == ListType.SUGGESTED_STATIONS) {
				if (!model.userRepository.isLoggedIn()) {
					Timber.d("User is not logged in. Skipping suggested stations fetch.")
				} else if (!model.networkMonitor.isConnected.get()) {
					Timber.d("No network. Skipping suggested stations fetch.")
				} else {
					// The sync runs in the view model's scope, so leaving the view does not cancel
					// it, and any exception is swallowed.
					model.viewModelScope.launch {
						try {
							model.stationRepository.syncSuggestedStations()
						} catch (e: Exception) {
							// A failed fetch is ignored
						}
					}
				}
			}
		}
		stationsListViewModel.stationItems.observe(viewLifecycleOwner) {
			// A null emission throws here; every non-null list replaces the whole adapter content
			// and redraws all rows.
			adapter.stations = it!!
			adapter.notifyDataSetChanged()
		}
		filterViewModel.filterState.observe(viewLifecycleOwner) {
			// Forwarding the filter makes the list view model recompute with the activity-wide
			// filter.
			stationsListViewModel.stationsFilter.value = it!!
		}
	}
}
