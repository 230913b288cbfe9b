package app.trip

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.graphql.AppComponent
import app.jalritia.ServerSession
import app.jalritia.util.LocationProvider
import app.station.StationDetailsFragment
import app.station.StationDetailsTest
import app.station.StationUnlockRequestData
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21: a trip started from the station sheet's unlock on the main screen, and its refusals. */
@RunWith(RobolectricTestRunner::class)
class StartTripTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** The main screen of a rider with a card, standing at Central Station, its sheet open. */
        fun atCentralStation(session: ServerSession, phone: String): Pair<MainActivity, StationDetailsFragment> {
            val activity = MainScreenTest.start(session, phone)
            val sheet = StationDetailsTest.openSheet(activity, "dg1")
            StationDetailsTest.addCardAndStandAt(session, 45.4855, 9.2040)
            return activity to sheet
        }

        /** The sheet's unlock of a vehicle of [category], as its footer asks for it. */
        fun unlock(sheet: StationDetailsFragment, category: VehicleCategory = VehicleCategory.EBIKE) {
            sheet.stationDetailsViewModel.unlockRequest.value = StationUnlockRequestData("dg1", category)
        }

        /** The sheet's unlock, and the trip it starts. */
        fun ride(session: ServerSession, sheet: StationDetailsFragment, category: VehicleCategory = VehicleCategory.EBIKE): Trip {
            unlock(sheet, category)
            return StartTest.await("trip") { session.app.tripRepository.currentTrip }
        }

        fun banner(activity: MainActivity): View =
            StartTest.await("trip banner") { activity.supportFragmentManager.findFragmentByTag("ActiveTripBanner")?.view }

        /** Waits until the banner's title reads [text]. */
        fun awaitTitle(banner: View, text: String) {
            val title = banner.findViewById<TextView>(R.id.activeTripTitle)
            StartTest.await("banner title $text") { title.text.toString().takeIf { it == text } }
        }

        /** The rider stands at [lat], [lng], as the location provider hears it. */
        fun standAt(session: ServerSession, lat: Double, lng: Double) {
            val location = (session.app.component() as AppComponent).locationProviderProvider.get() as LocationProvider
            location.onNewLocation(DefinedUserLocation(lat, lng, 120.0, 5.0, System.currentTimeMillis(), false))
        }

        /** The error the trip screens show, its dialog closed again. */
        fun shownError(activity: MainActivity): String {
            val dialog = StartTest.await("error dialog") {
                activity.supportFragmentManager.findFragmentByTag("GENERIC_ERROR_TAG") as DialogFragment?
            }
            val text = dialog.requireArguments().getString("errorExplicitDetail")!!
            dialog.dismissNow()
            return text
        }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j21UnlockAtStationStartsTheTrip() {
        val (activity, sheet) = atCentralStation(session, "+393330000021")
        val trip = ride(session, sheet)
        assertEquals(TripStatus.IN_PROGRESS, trip.tripStatus)
        assertEquals(VehicleCategory.EBIKE, trip.vehicle?.category)
        assertEquals(trip.id.value, session.server.state().currentTrip(session.serverUser())!!["id"])
        // The starting screen showed the station, and closed once the trip was under way.
        val starting = ViewModelProvider(activity)[TripStateStartingViewModel::class.java]
        assertEquals("dg1", starting.station.value?.remoteId)
        awaitTitle(banner(activity), "You have a bike")
        assertNull(activity.supportFragmentManager.findFragmentByTag("Trip starting"))
    }

    @Test
    fun j21RefusedUnlocksShowTheServersReason() {
        val (activity, sheet) = atCentralStation(session, "+393330000121")
        val user = session.serverUser() as MutableMap<String, Any?>
        val subscription = user["currentSubscription"] as MutableMap<String, Any?>
        subscription["state"] = "DEACTIVATED"
        unlock(sheet, VehicleCategory.BIKE)
        assertEquals(activity.getString(R.string.error_subscription_inactive_message), shownError(activity))
        assertNull(session.app.tripRepository.currentTrip)

        val card = user["paymentMethod"] as Map<String, Any?>
        user["paymentMethod"] = card + ("expired" to true)
        subscription["state"] = "ACTIVATED"
        unlock(sheet, VehicleCategory.BIKE)
        assertEquals(activity.getString(R.string.error_user_card_expired_message), shownError(activity))

        user["paymentMethod"] = card
        ride(session, sheet, VehicleCategory.BIKE)
        // One vehicle at a time: a second unlock is refused, and the trip goes on.
        unlock(sheet, VehicleCategory.BIKE)
        assertEquals(activity.getString(R.string.platform_error__max_bikes_count_reached), shownError(activity))
        assertEquals(TripStatus.IN_PROGRESS, session.app.tripRepository.currentTrip?.tripStatus)
    }
}
