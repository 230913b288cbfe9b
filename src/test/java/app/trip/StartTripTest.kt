package app.trip

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.graphql.AppComponent
import app.jalritia.FeatureToggleManager
import app.jalritia.FeatureToggleSyncJob
import app.jalritia.ServerSession
import app.jalritia.util.LocationProvider
import app.station.StationDetailsFragment
import app.station.StationDetailsTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
import stubs.server.SharingSystem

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

        /**
         * The sheet's unlock of a vehicle of [category]: the rider picks its row and taps the footer's unlock, which
         * the station offers while the server's toggles take no requests for a vehicle there (turned back on after).
         */
        @Suppress("UNCHECKED_CAST")
        fun unlock(session: ServerSession, sheet: StationDetailsFragment, category: VehicleCategory = VehicleCategory.EBIKE) {
            val seed = SharingSystem::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(session.server.state()) as Map<String, Any?>
            val serverToggles = seed["featureToggles"] as MutableMap<String, Any?>
            val toggles = (session.app.component() as AppComponent).featureToggleManagerProvider.get() as FeatureToggleManager
            // The app's toggles are synced until they hold the server's: a sync that the app sent before may store older ones after.
            var sync: Job? = null
            fun synced(enabled: Boolean) = toggles.toggleStore.mutableTogglesFlow.value?.physicalDockGroupRequestVehicleEnabled == enabled ||
                false.also { if (sync?.isActive != true) sync = GlobalScope.launch(Dispatchers.IO) { FeatureToggleSyncJob(toggles).run() } }
            serverToggles["physicalDockGroupRequestVehicleEnabled"] = false
            try {
                val binding = sheet.binding!!
                // The rows count the bikes, the e-bikes and the docks.
                val row = if (category == VehicleCategory.BIKE) 0 else 1
                StartTest.await("$category row") { binding.availabilityContainer.getChildAt(row)?.takeIf { synced(false) } }.performClick()
                val word = if (category == VehicleCategory.BIKE) " bike" else "e-bike"
                StartTest.await("$category unlock") {
                    binding.footerAction.takeIf { synced(false) && it.isShown && it.isEnabled && it.text.endsWith(word) }
                }.performClick()
            } finally {
                serverToggles["physicalDockGroupRequestVehicleEnabled"] = true
                StartTest.await("toggles synced") { true.takeIf { synced(true) } }
            }
        }

        /** The sheet's unlock, and the trip it starts. */
        fun ride(session: ServerSession, sheet: StationDetailsFragment, category: VehicleCategory = VehicleCategory.EBIKE): Trip {
            unlock(session, sheet, category)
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
        unlock(session, sheet, VehicleCategory.BIKE)
        assertEquals(activity.getString(R.string.error_subscription_inactive_message), shownError(activity))
        assertNull(session.app.tripRepository.currentTrip)

        val card = user["paymentMethod"] as Map<String, Any?>
        user["paymentMethod"] = card + ("expired" to true)
        subscription["state"] = "ACTIVATED"
        unlock(session, sheet, VehicleCategory.BIKE)
        assertEquals(activity.getString(R.string.error_user_card_expired_message), shownError(activity))
        assertNull(session.app.tripRepository.currentTrip)
    }
}
