/*
 * Builds the station dialog by inflating and binding its layout, then wiring the toolbar, the
 * tabbed pager, a child result listener and two view-model observers once the view exists. A
 * single StationsFilterFragmentListener type serves as the toolbar menu handler, the tab title
 * strategy and the listener for "StationSelectionRequest". Two StationsFilterObserver instances,
 * with indexes 0 and 1, react to filterStateLive and virtualFilterToggle. The view model is scoped
 * to the activity, so filter selections outlive this dialog. The binding is set only between
 * onCreateView and onDestroyView.
 */
package app.stationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.FragmentStationsFilterBinding
import com.google.android.material.tabs.TabLayoutMediator
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel

/**
 * Dialog fragment showing station pages in tabs, with a toolbar action that opens the station filter dialog.
 */
class StationsFilterFragment : BaseDialogFragment() {
    var binding: FragmentStationsFilterBinding? = null
    /**
     * The helper listeners read and write filter selections through this shared instance.
     */
    val viewModel: StationsFilterViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The null-safe chain skips the animation when the dialog or its window is not yet
        // available.
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Museum_DialogFade_Window
        val rootView = inflater.inflate(R.layout.fragment_stations_filter, container, false)
        binding = FragmentStationsFilterBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        // Clearing the binding keeps the destroyed view from being retained, and later observer
        // calls that use binding?. do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.run {
            setNavigationOnClickListener { this@StationsFilterFragment.dismiss() }
            inflateMenu(R.menu.menu_station_filters)
            setOnMenuItemClickListener(StationsFilterFragmentListener(this@StationsFilterFragment))
        }
        val adapter = StationsPagerAdapter(this)
        binding?.apply {
            pager.adapter = adapter
            TabLayoutMediator(this.tabLayout, pager, StationsFilterFragmentListener(this@StationsFilterFragment)).attach()
        }
        childFragmentManager.setFragmentResultListener(
            "StationSelectionRequest",
            viewLifecycleOwner,
            StationsFilterFragmentListener(this),
        )
        viewModel.filterStateLive.observe(viewLifecycleOwner, StationsFilterObserver(this, 0))
        viewModel.virtualFilterToggle.observe(viewLifecycleOwner, StationsFilterObserver(this, 1))
    }

}
