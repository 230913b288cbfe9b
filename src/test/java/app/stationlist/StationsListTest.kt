/*
 * The helpers open the map's stations list dialog, find its pages by the list_type argument of
 * each StationsListFragment, and read titles from the rows that a RecyclerView has laid out.
 * filter drives the filter dialog from the dialog's toolbar. The test moves the location provider
 * and waits on those titles. After each filter the list closes, so the test reopens it and
 * replaces the dialog and list it holds.
 */
package app.stationlist

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.binding.StationsListBinding
import androidx.recyclerview.widget.RecyclerView
import app.graphql.AppComponent
import app.jalritia.ServerSession
import app.jalritia.util.LocationProvider
import app.station.StationDetailsFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J17: the map's stations list: the nearby stations and the favourites, the type filter, a station picked opens its sheet. */
@RunWith(RobolectricTestRunner::class)
class StationsListTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    /** The titles of the nearby page's rows. */
    private fun nearby(dialog: StationsFilterFragment): RecyclerView {
        // Pages are matched by argument, not by tag; a page's view stays null until it is created,
        // so await retries.
        val page = StartTest.await("nearby page") {
            dialog.childFragmentManager.fragments.firstOrNull { it is StationsListFragment && it.arguments?.getString("list_type") == "CLOSEST_STATIONS" }?.view
        }
        return DataBindingUtil.getBinding<StationsListBinding>(page)!!.stationsRecycler
    }

    /**
     * Only rows attached to the RecyclerView are read, so rows beyond its laid-out children are
     * not counted; every row needs a stationTitle view.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.stationTitle).text.toString() }

    /** Opens the map's stations list and gives its nearby page. */
    private fun openList(map: app.map.StationsMapFragment): Pair<StationsFilterFragment, RecyclerView> {
        map.requireView().findViewById<View>(R.id.map_stations_button).performClick()
        // Null until the click has added the dialog, which await keeps retrying.
        val dialog = StartTest.await("stations list") { map.childFragmentManager.findFragmentByTag("StationsList") as StationsFilterFragment? }
        return dialog to nearby(dialog)
    }

    /** Picks the physical and virtual choices of the filter dialog and applies them. */
    private fun filter(dialog: StationsFilterFragment, physical: Boolean, virtual: Boolean) {
        dialog.binding!!.toolbar.menu.performIdentifierAction(R.id.menu_station_filters, 0)
        val filter = StartTest.await("filter dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
        // Index 0 is the physical choice, index 1 the virtual one. A row is clicked only where its
        // state differs, so with both checked filter(true, false) clicks only row 1, and calling
        // it with the current state changes nothing.
        listOf(physical, virtual).forEachIndexed { i, wanted ->
            if (filter.listView.isItemChecked(i) != wanted) filter.listView.performItemClick(filter.listView.getChildAt(i), i, i.toLong())
        }
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun j17NearbyStationsFilteredByTypeAndPicked() {
        val activity = MainScreenTest.start(session)
        // At Central Station (a station without fences), then within Sempione Park's request area, outside its parking area.
        val location = (session.app.component() as AppComponent).locationProviderProvider.get() as LocationProvider
        // Central Station's coordinates, where the list is first expected to hold that station
        // alone.
        location.onNewLocation(DefinedUserLocation(45.4855, 9.2040, 10.0, 5.0, System.currentTimeMillis(), false))
        val map = activity.getUrbanMapFragment()!!
        // var, because each reopened list replaces both references.
        var (dialog, list) = openList(map)
        StartTest.await("station stood at") { titles(list).takeIf { it == listOf("Central Station") } }
        // The list is still open and is expected to follow the new fix without being reopened.
        location.onNewLocation(DefinedUserLocation(45.4727, 9.1790, 10.0, 5.0, System.currentTimeMillis(), false))
        StartTest.await("nearby stations") { titles(list).takeIf { it == listOf("Sempione Park") } }
        // Among the favourites (the suggested stations) too.
        dialog.binding!!.pager.currentItem = 1
        // The favourites page is found the same way, by its FAVORITES argument, once the pager has
        // moved to page 1.
        val favourites = StartTest.await("favourites page") {
            dialog.childFragmentManager.fragments.firstOrNull { it is StationsListFragment && it.arguments?.getString("list_type") == "FAVORITES" }?.view
        }
        val favouriteList = DataBindingUtil.getBinding<StationsListBinding>(favourites)!!.stationsRecycler
        StartTest.await("favourite stations") { titles(favouriteList).takeIf { it == listOf("Sempione Park") } }

        // Physical stations only: the virtual one is left out.
        filter(dialog, physical = true, virtual = false)
        // Gives true once the dialog is gone; null keeps the wait going.
        StartTest.await("list closed") { if (map.childFragmentManager.findFragmentByTag("StationsList") == null) true else null }
        openList(map).also { dialog = it.first; list = it.second }
        // The empty message lives in the same binding as the recycler, reached through the
        // recycler's parent view.
        val empty = DataBindingUtil.getBinding<StationsListBinding>(list.parent as View)!!.titleText
        // Waits until the text equals the string resource named here.
        StartTest.await("none nearby") { empty.takeIf { it.text.toString() == activity.getString(R.string.nestengeneser) } }
        assertEquals(0, list.adapter!!.itemCount)

        // Both types again; the station picked opens its sheet on the map and the list closes.
        filter(dialog, physical = true, virtual = true)
        StartTest.await("list closed again") { if (map.childFragmentManager.findFragmentByTag("StationsList") == null) true else null }
        // Only the list is replaced here; the dialog reference is not used again.
        list = openList(map).second
        StartTest.await("nearby again") { list.getChildAt(0) }.performClick()
        StartTest.await("station sheet") { map.childFragmentManager.findFragmentByTag("StationSheet") as StationDetailsFragment? }
        // The first row's station becomes the map's selected station.
        assertEquals("dg3", map.mapViewModel.selectedStation.value?.remoteId)
        StartTest.await("list closed by the pick") { if (map.childFragmentManager.findFragmentByTag("StationsList") == null) true else null }
    }
}
