/*
 * Checks unlocking a station's vehicle from its details. openDetails starts the main screen, opens
 * station dg1's sheet, gives the rider a card and a position, taps the first vehicle in the
 * sheet's list, and waits until the details' unlock button is enabled. One test presses unlock and
 * waits for the server's trip, the trip banner and the closing of the details. The other cuts the
 * network first and expects a snackbar and no trip.
 */
package app.ui.vehicle

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.VehicleDetailsBinding
import app.jalritia.ServerSession
import app.station.StationDetailsTest
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J18: a station's vehicle unlocked from its details starts the trip, which the trip banner then shows; offline nothing is asked. */
@RunWith(RobolectricTestRunner::class)
class VehicleUnlockTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Signs in with [phone], stands at Central Station and opens its first vehicle's details from the station sheet. */
        fun openDetails(session: ServerSession, phone: String): Pair<MainActivity, VehicleDetailsBinding> {
            val activity = MainScreenTest.start(session, phone)
            val sheet = StationDetailsTest.openSheet(activity, "dg1")
            // The card and position are added after the sheet is open. The wait on the list below
            // then holds until a vehicle row is shown.
            StationDetailsTest.addCardAndStandAt(session, 45.4855, 9.2040)
            // Clicks the first row of the sheet's recycler view, which is the vehicle the unlock
            // test expects to be v1.
            StartTest.await("vehicle list") { sheet.binding!!.recyclerView.getChildAt(0) }.performClick()
            val view = StartTest.await("vehicle details") {
                (activity.supportFragmentManager.findFragmentByTag("VehicleDetails") as VehicleDetailsFragment?)?.view
            }
            val details = DataBindingUtil.getBinding<VehicleDetailsBinding>(view)!!
            // Returns only after unlock is enabled, so callers always press a button that can act.
            StartTest.await("unlock offered") { details.unlockButton.takeIf { it.isEnabled } }
            return activity to details
        }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun stationVehicleUnlockedFromDetailsStartsTrip() {
        val (activity, details) = openDetails(session, ServerSession.PHONE)
        assertEquals(activity.getString(R.string.unlock_vehicle), details.unlockButton.text.toString())
        details.unlockButton.performClick()

        // Polls the server's state until it reports a current trip for this session's user.
        val trip = StartTest.await("trip on the server") { session.server.state().currentTrip(session.serverUser()) }
        // The vehicle id is read from the trip's nested vehicle map, or from vehicleId when that
        // map has no id. Either way it must be v1.
        assertEquals("v1", (trip["vehicle"] as Map<*, *>?)?.get("id") ?: trip["vehicleId"])
        // The trip view model takes the trip up: the main screen shows the trip's banner.
        StartTest.await("trip banner") { activity.supportFragmentManager.findFragmentByTag("ActiveTripBanner") }
        // await returns only on non-null, so the lambda gives true once the details fragment is
        // gone and null while it is still present.
        StartTest.await("details closed") { if (activity.supportFragmentManager.findFragmentByTag("VehicleDetails") == null) true else null }
    }

    @Test
    fun unlockOfflineIsRefusedWithoutARequest() {
        val (activity, details) = openDetails(session, "+393339990002")
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Hands the current active network to each callback's onLost, so the app loses the network
        // it is actually using.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // Waits until the view model's connection flag reads false; clicking before then could
        // still go to the server.
        StartTest.await("offline") { details.viewModel!!.networkStateHolder.isConnected.takeIf { !it.get() } }
        details.unlockButton.performClick()
        val message = StartTest.await("refusal") {
            // The snackbar view comes from the Material library's ids. The safe calls keep polling
            // while no snackbar is shown yet.
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
        assertEquals(activity.getString(R.string.no_network_connection), message)
        assertEquals(null, session.server.state().currentTrip(session.serverUser()))
        // The button stays enabled, so the rider can try again once back online.
        assertTrue(details.unlockButton.isEnabled)
    }
}

