/*
 * Drives a free-floating vehicle's sheet on the main map screen. openSheet taps the vehicle's map
 * marker and waits for the sheet fragment in the map fragment's child manager. openDetails then
 * taps the sheet's reserve button and waits for the details fragment in the activity's own
 * manager. texts gathers every visible text under a view, so tests can check content without
 * naming each view. The helpers sit in the companion so other tests can call them.
 * MainScreenTest.finish runs after each test.
 */
package app.ui.vehicle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.VehicleDetailsBinding
import app.jalritia.ServerSession
import app.station.StationDetailsTest
import com.mapbox.maps.MapView
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import android.content.Intent
import app.jalritia.Rider.tap
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: a free-floating vehicle's sheet, and its details opened from the sheet's reserve button. */
@RunWith(RobolectricTestRunner::class)
class VehicleSheetTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Every text shown under a view, in layout order (a hidden view shows none). */
        fun texts(view: View): List<String> = when {
            // The visibility check comes first, so a hidden group hides the text of all its
            // children, including any TextView inside it.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString())
            // Walks the children depth-first in index order. For example, a group holding a
            // TextView "55%" and a hidden group with "27 km" gives ["55%"].
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** Taps the vehicle's marker on the map and gives the sheet's view. */
        fun openSheet(activity: MainActivity, vehicleId: String): View {
            val map = activity.getUrbanMapFragment()!!
            val mapView = map.requireView().findViewById<MapView>(R.id.map_view)
            // Markers are keyed "vehicle:<id>". Waiting until the annotation exists means the
            // click below cannot run before the markers are loaded.
            StartTest.await("vehicle marker") { mapView.pointAnnotations["vehicle:$vehicleId"] }
            mapView.performMarkerClick("vehicle:$vehicleId")
            // The sheet lives in the map fragment's child fragment manager, not in the activity's
            // manager.
            return StartTest.await("vehicle sheet") { map.childFragmentManager.findFragmentByTag("VehicleSheet")?.view }
        }

        /** Taps the sheet's reserve button and gives the details screen it opens. */
        fun openDetails(activity: MainActivity, sheet: View): VehicleDetailsBinding {
            val reserve = sheet.findViewById<View>(R.id.reserveButton)
            // Waits until the button is both visible and enabled. A rider without a card gets the
            // button GONE, so this helper would time out for such a rider.
            StartTest.await("reserve offered") { reserve.takeIf { it.visibility == View.VISIBLE && it.isEnabled } }
            reserve.performClick()
            // The details fragment is looked up in the activity's fragment manager, unlike the
            // sheet.
            val details = StartTest.await("vehicle details") {
                (activity.supportFragmentManager.findFragmentByTag("VehicleDetails") as VehicleDetailsFragment?)?.view
            }
            return DataBindingUtil.getBinding(details)!!
        }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j18SheetShowsBatteryAndReserveOpensDetails() {
        val activity = MainScreenTest.start(session)
        // Gives the rider a card and a position before the sheet opens. The test without a card
        // shows that otherwise no reserve button is offered.
        StationDetailsTest.addCardAndStandAt(session, 45.4670, 9.1950)
        val sheet = openSheet(activity, "v6")
        // containsAll ignores order and any extra texts. takeIf keeps the wait going until all
        // three texts are shown together.
        StartTest.await("sheet header") { texts(sheet).takeIf { it.containsAll(listOf("204 (E-bike 204)", "55%", "27 km")) } }

        val details = openDetails(activity, sheet)
        // The title is filled in after the fragment appears, so the test waits for it to be
        // non-empty before comparing.
        StartTest.await("details header") { details.descriptionTitle.text.toString().ifEmpty { null } }
        assertEquals("204", details.descriptionTitle.text.toString())
        assertTrue(texts(details.vehicleBattery).containsAll(listOf("55%", "27 km")))
        assertEquals(activity.getString(R.string.reserve_vehicle), details.unlockButton.text.toString())
        assertTrue(details.unlockButton.isEnabled)
    }

    @Test
    fun withoutCardTheSheetAsksForOneAndOffersNoReserve() {
        // Uses another phone number and never calls addCardAndStandAt, so this rider has no
        // payment card.
        val activity = MainScreenTest.start(session, "+393339990003")
        val sheet = openSheet(activity, "v6")
        val info = sheet.findViewById<TextView>(R.id.additionalInfoView)
        // The info view may become visible only after the sheet has loaded, so the test waits for
        // that before reading its text.
        StartTest.await("add-card info") { info.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(activity.getString(R.string.add_payment_card_to_ride), info.text.toString())
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.reserveButton).visibility)
    }

    @Test
    fun j18DirectionsOpenTheNavigationAppAtTheVehicle() {
        val activity = MainScreenTest.start(session, "+393330003215")
        // Installs an app that can handle the navigation intent, so tapping directions has an
        // activity to start.
        StationDetailsTest.installNavigationApp(activity)
        val sheet = openSheet(activity, "v6")
        tap(sheet.findViewById(R.id.vehicleDirections))
        // Only an ACTION_VIEW intent counts, so any other activity started first is skipped.
        val started = StartTest.await("navigation app") { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("google.navigation:q=45.467,9.195", started.data.toString())
    }
}
