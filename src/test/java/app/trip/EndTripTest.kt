/*
 * Both tests start from StartTripTest's helpers: atCentralStation gives the main screen and the
 * Central Station sheet for the given phone number, ride starts a trip from that sheet, and banner
 * waits for the active-trip banner. One test ends the trip through the banner outside any station
 * and accepts the fee dialog. The other docks the vehicle on the server and follows the app
 * through the summary, the station sheet and the payment card. Both read the server state or the
 * trip repository to see how the end was recorded.
 */
package app.trip

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.jalritia.ServerSession
import app.trip.StartTripTest.Companion.atCentralStation
import app.trip.StartTripTest.Companion.banner
import app.trip.StartTripTest.Companion.ride
import app.trip.StartTripTest.Companion.standAt
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import app.jalritia.Rider.tap
import app.station.StationDetailsTest
import app.station.StationScreenState
import app.ui.vehicle.VehicleSelectionAction
import androidx.core.view.descendants
import no.talrebex.jalritia.ui.profile.payments.CardBannerView

/** J24: a trip ended outside a station once its fee is accepted, or at a station. */
@RunWith(RobolectricTestRunner::class)
class EndTripTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j24EndOutsideAStationOnceTheFeeIsAccepted() {
        val (activity, sheet) = atCentralStation(session, "+393330000024")
        ride(session, sheet)
        val banner = banner(activity)
        // A position outside any station; the server later records it as the end address.
        standAt(session, 45.47, 9.19)
        val end = banner.findViewById<Button>(R.id.activeTripSecondaryAction)
        StartTest.await("end action") { end.takeIf { it.isShown && it.isEnabled } }
        end.performClick()
        // The latest dialog shown, awaited until the click has opened one.
        val alert = StartTest.await("prohibited-zone alert") { ShadowDialog.getLatestDialog() as AlertDialog? }
        // The area's prohibited-zone fee is asked for first; the trip goes on until it is accepted.
        val fee = alert.findViewById<TextView>(android.R.id.message)?.text.toString()
        // \p{Zs} matches any space separator, so a no-break space between "2" and "€" passes as
        // well as a plain one.
        assertTrue(fee, fee.matches(Regex("Ending the trip outside a station costs 2\\p{Zs}€\\.")))
        assertEquals(TripStatus.IN_PROGRESS, session.app.tripRepository.currentTrip?.tripStatus)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartTest.await("ended") { session.app.tripRepository.currentTrip?.takeIf { it.tripStatus == TripStatus.COMPLETED } }
        // The server's record of the ended trip, looked up by the app's current trip id.
        val ended = session.server.state().trip(session.serverUser(), session.app.tripRepository.currentTrip!!.id.value)
        // The end address is the coordinates themselves: 45.47 and 9.19 give "45.47, 9.19".
        assertEquals("45.47, 9.19", (ended["endLocation"] as Map<*, *>)["address"])
    }

    @Test
    fun j24TripEndedByTheServerOnceDocked() {
        val (activity, sheet) = atCentralStation(session, "+393330000224")
        // A BIKE, which the app follows with the physical dock screen awaited below.
        val trip = ride(session, sheet, VehicleCategory.BIKE)
        banner(activity)
        val fragments = activity.supportFragmentManager
        val dock = StartTest.await("physical dock screen") { fragments.findFragmentByTag("Physical dock")?.view }
        // The lock reports the vehicle docked at Central Station: the server ends the trip; the rider says so.
        session.server.dockVehicle(trip.vehicle!!.id, "dg1")
        tap(dock.findViewById(R.id.dockButton))
        val summary = StartTest.await("trip summary") { fragments.findFragmentByTag("Trip completed successfully")?.view }
        // The fragment container is GONE once the active-trip banner has gone.
        StartTest.await("banner cleared") { activity.binding.mFragmentContainer.takeIf { it.visibility == View.GONE } }
        assertEquals("dg1", session.app.tripRepository.currentTrip?.endStationId)
        tap(summary.findViewById(R.id.tripSummaryClose))
        // The ended trip is no trip: the station offers its vehicles and their unlock again.
        val again = StationDetailsTest.openSheet(activity, "dg1")
        // The list shows once it agrees with the station's counts, which the map's station poll refreshes as time runs.
        StartTest.await("vehicle list") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); again.stationAdapter.currentList.ifEmpty { null } }
        assertEquals(StationScreenState.AT_STATION, again.stationDetailsViewModel.screenState.value)
        assertEquals(VehicleSelectionAction.UNLOCK, again.stationAdapter.currentList[0].action)
        // and the card may be removed again.
        tap(activity.getUrbanMapFragment()!!.requireView().findViewById(R.id.map_profile_button))
        val account = MainScreenTest.openedProfile(activity, "Account")
        tap(account.requireView().findViewById(R.id.profilePaymentMethods))
        val card = StartTest.await("card banner") { account.requireActivity().findViewById<CardBannerView>(R.id.cardBanner) }
        // The second Button among the banner's descendants, in view order, must be shown and
        // enabled.
        StartTest.await("remove enabled") { card.descendants.filterIsInstance<Button>().toList()[1].takeIf { it.isShown && it.isEnabled } }
    }
}
