package app.stationlist

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentResultListener
import logging.AppLog
import app.map.StationsMapFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity

/**
 * Handles the station selection result, the toolbar menu clicks and the tab titles of [StationsFilterFragment].
 */
class StationsFilterFragmentListener(private val fragment: StationsFilterFragment) :
    FragmentResultListener, Toolbar.OnMenuItemClickListener, TabLayoutMediator.TabConfigurationStrategy {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The id goes to the parent StationsMapFragment, else to the main screen's map. A missing id only
        // logs, and the dialog is dismissed either way.
        result.getString("KEY_SELECTED_STATION_ID")?.let { stationId ->
            (fragment.parentFragment as? StationsMapFragment)?.onStationSelected(stationId)
                ?: (fragment.activity as? MainActivity)?.getUrbanMapFragment()?.onStationSelected(stationId)
        } ?: AppLog.e("No station was explicitly selected, ignoring")
        fragment.dismiss()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 and 1 have titles and any other position throws, so the pager must
        // never offer more than two pages.
        val title = when (position) {
            0 -> fragment.requireContext().getString(2132017260)
            1 -> fragment.requireContext().getString(2132018038)
            else -> throw RuntimeException("Invalid position for station list page title")
        }
        tab.text = title
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false leaves other menu items unhandled here.
        return if (item.itemId == R.id.menu_station_filters) {
            fragment.viewModel.virtualFilterToggle.value = Unit
            true
        } else {
            false
        }
    }
}
