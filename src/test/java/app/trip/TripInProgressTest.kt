package app.trip

import android.widget.TextView
import app.jalritia.ServerSession
import app.trip.StartTripTest.Companion.atCentralStation
import app.trip.StartTripTest.Companion.banner
import app.trip.StartTripTest.Companion.ride
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.trip.StartTripTest.Companion.awaitTitle
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.Trip.TripStatus
import app.trip.StartTripTest.Companion.standAt
import stubs.server.SharingSystem
import org.junit.ClassRule
import app.graphql.AppComponent
import app.jalritia.FeatureToggleManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J22: the trip under way, in its banner and screens. */
@RunWith(RobolectricTestRunner::class)
class TripInProgressTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j22ExtraTimeCountsDown() {
        val (activity, sheet) = atCentralStation(session, "+393330000022")
        ride(session, sheet)
        val banner = banner(activity)
        val job = GlobalScope.async(Dispatchers.Main) { sheet.stationDetailsViewModel.requestExtraTime() }
        StartTest.await("extra time") { job.takeIf { it.isCompleted } }
        val countdown = banner.findViewById<TextView>(R.id.activeTripCountdown)
        StartTest.await("countdown") { countdown.text.toString().takeIf { countdown.isShown && it.isNotEmpty() } }
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("Time left: 1[45]:\\d\\d")))
    }

    @Test
    fun j3MainScreenOpensWithTheTripUnderWay() {
        val (_, sheet) = atCentralStation(session, "+393330000422")
        ride(session, sheet)
        MainScreenTest.finish()
        // Opened again as at a cold start with the trip under way: the trip is known before the feature toggles.
        val toggles = (session.app.component() as AppComponent).featureToggleManagerProvider.get() as FeatureToggleManager
        toggles.toggleStore.mutableToggles.value = null
        val activity = MainScreenTest.launch(session)
        awaitTitle(banner(activity), "You have a bike")
        runBlocking { app.jalritia.FeatureToggleSyncJob(toggles).run() } // the toggles' sync, as the app's sync runs it
        StartTest.await("trip actions") { activity.tripViewModel.tripActions.value?.takeIf { it.isPrimaryActionVisible } }
    }

    @Test
    fun j22TripScreensFollowTheVehiclesState() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        try {
            val (activity, sheet) = atCentralStation(session, "+393330000122")
            val trip = ride(session, sheet, VehicleCategory.BIKE)
            val banner = banner(activity)
            awaitTitle(banner, "You have a bike")
            val held = session.server.state().trip(session.serverUser(), trip.id.value)
            val fragments = activity.supportFragmentManager
            // Each state the server waits in comes with the trip's poll.
            fun poll(state: String) {
                held["userVehicleState"] = state
                runBlocking { session.app.tripRepository.fetchTrip(trip.id) }
            }
            poll("AWAITING_LOCK_CUE_FOR_START")
            val illustration = StartTest.await("illustration") { fragments.findFragmentByTag("Illustration")?.view }
            assertEquals("Go to dock ${trip.startDockNumber} and press the button", illustration.findViewById<TextView>(R.id.tripIllustrationTitle).text.toString())
            poll("AWAITING_LOCK_CUE_FOR_STOP")
            StartTest.await("communicating screen") { fragments.findFragmentByTag("Communicating")?.view }
            awaitTitle(banner, "Talking to the bike…")
            // The vehicle does not answer: after 20 s the banner says so.
            scheduler.advanceTimeBy(20, TimeUnit.SECONDS)
            awaitTitle(banner, activity.getString(R.string.trip_error__poll_failure))
            poll("RIDING")
            awaitTitle(banner, "You have a bike")
            StartTest.await("screens closed") { if (fragments.findFragmentByTag("Communicating") == null && fragments.findFragmentByTag("Illustration") == null) true else null }
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun j22VirtualCapabilityPreferenceOpensTheTripOptions() {
        val system = SharingSystem::class.java.getDeclaredField("system").apply { isAccessible = true }.get(session.server.state()) as MutableMap<String, Any?>
        system["hasVirtualCapabilityPreference"] = true
        try {
            val (activity, sheet) = atCentralStation(session, "+393330000222")
            runBlocking { session.app.systemRepository.reloadMetadata() }
            StartTripTest.unlock(sheet)
            val dialog = StartTest.await("trip options") { activity.supportFragmentManager.findFragmentByTag("VirtualCapabilitiesPreference") as TripOptionsDialogFragment? }
            StartTest.await("dialog view") { dialog.view }
            // The rider is asked first: no trip starts yet.
            assertNull(session.app.tripRepository.currentTrip)
            dialog.requireView().findViewById<android.view.View>(R.id.tripStatus).performClick()
            StartTest.await("trip screen") { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerFullScreen) as TripFragment? }
            assertEquals(true, activity.tripViewModel.dismissedEvents.value)
        } finally {
            system["hasVirtualCapabilityPreference"] = false
        }
    }

    @Test
    fun j22DockScreensOfferTheEndAtTheStation() {
        val (activity, sheet) = atCentralStation(session, "+393330000322")
        ride(session, sheet, VehicleCategory.BIKE)
        val fragments = activity.supportFragmentManager
        // Beside a physical station the vehicle goes back into a dock.
        StartTest.await("physical dock screen") { fragments.findFragmentByTag("Physical dock")?.view }
        // In a virtual station's parking area the trip is ended from its screen.
        standAt(session, 45.472, 9.179)
        val screen = StartTest.await("virtual dock screen") { fragments.findFragmentByTag("Virtual dock")?.view }
        screen.findViewById<android.view.View>(R.id.dockAction).performClick()
        val ended = StartTest.await("ended") { session.app.tripRepository.currentTrip?.takeIf { it.tripStatus == TripStatus.COMPLETED } }
        assertEquals("dg3", ended.endStationId)
    }
}
