package app.stationlist

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The stations dialog's two pages: the nearby stations and the favourites. */
class StationsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = StationsListFragment().apply {
        val listType = if (position == 0) ListType.CLOSEST_STATIONS else ListType.FAVORITES
        arguments = bundleOf("list_type" to listType.name)
    }
}
