package app.trip

import android.widget.TextView
import app.jalritia.ServerSession
import app.trip.StartTripTest.Companion.atCentralStation
import app.trip.StartTripTest.Companion.banner
import app.trip.StartTripTest.Companion.ride
import app.trip.StartTripTest.Companion.unlock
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
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.Trip.TripStatus
import app.trip.StartTripTest.Companion.standAt
import stubs.server.SharingSystem
import org.junit.ClassRule
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import app.graphql.AppComponent
import app.jalritia.FeatureToggleManager
import org.junit.Test
import androidx.databinding.DataBindingUtil
import app.binding.StationsListBinding
import app.jalritia.Rider.tap
import app.station.StationDetailsFragment
import app.station.StationDetailsTest
import app.stationlist.StationsFilterFragment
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
        val activity = MainScreenTest.start(session, "+393330000022")
        // A season pass gives 45 free minutes; extra time may be asked for in their last 10.
        val state = session.server.state()
        val user = session.serverUser() as MutableMap<String, Any?>
        user["currentSubscription"] = SharingSystem::class.java.getDeclaredMethod("subscribe", Map::class.java, Map::class.java)
            .apply { isAccessible = true }.invoke(state, user, state.product("season"))
        val sheet = StationDetailsTest.openSheet(activity, "dg1")
        StationDetailsTest.addCardAndStandAt(session, 45.4855, 9.2040) // which fetches the user with the pass
        val trip = ride(session, sheet)
        val banner = banner(activity)
        state.trip(user, trip.id.value)["startedAt"] = java.time.Instant.now().minusSeconds(40 * 60).toString()
        // The trip's poll.
        StartTest.offMain("trip polled") { session.app.tripRepository.fetchTrip(trip.id) }
        // At the station the sheet's footer offers extra time.
        val extraTime = activity.getString(R.string.request_extra_time)
        StartTest.await("extra time offered") { sheet.binding!!.footerAction.takeIf { it.isShown && it.isEnabled && it.text == extraTime } }.performClick()
        val countdown = banner.findViewById<TextView>(R.id.activeTripCountdown)
        StartTest.await("countdown") { countdown.text.toString().takeIf { countdown.isShown && it.isNotEmpty() } }
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("Time left: 1[45]:\\d\\d")))
        session.server.dockVehicle(trip.vehicle!!.id, "dg1") // back at the station for the other tests
    }

    @Test
    fun j22BannerOptionsOpenTheTripStatus() {
        val (activity, sheet) = atCentralStation(session, "+393330000522")
        val trip = ride(session, sheet)
        banner(activity).findViewById<android.view.View>(R.id.activeTripOptions).performClick()
        val dialog = StartTest.await("trip options") { activity.supportFragmentManager.findFragmentByTag("TripOptions") as TripOptionsDialogFragment? }
        StartTest.await("dialog view") { dialog.view }.findViewById<android.view.View>(R.id.tripStatus).performClick()
        val status = StartTest.await("trip screen") { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerFullScreen) as TripFragment? }
        assertEquals(true, activity.tripViewModel.dismissedEvents.value)
        // Trip details shows the trip under way, not the summary of a stopped one.
        banner(activity).findViewById<android.view.View>(R.id.activeTripOptions).performClick()
        val options = StartTest.await("trip options again") { (activity.supportFragmentManager.findFragmentByTag("TripOptions") as TripOptionsDialogFragment?)?.takeIf { it !== dialog } }
        tap(StartTest.await("options view") { options.view }.findViewById(R.id.tripDetails))
        StartTest.await("trip details") { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerFullScreen) as? TripFragment)?.takeIf { it !== status } }
        session.server.dockVehicle(trip.vehicle!!.id, "dg1") // back at the station for the other tests
    }

    @Test
    fun j3MainScreenOpensWithTheTripUnderWay() {
        val (first, sheet) = atCentralStation(session, "+393330000422")
        val trip = ride(session, sheet)
        // The rider leaves once the banner shows the trip, which it reads from the stored trip (the store's write
        // runs in the trip view model's scope, which closing the screen cancels).
        awaitTitle(banner(first), "You have a bike")
        first.getUrbanMapFragment()!!.mapViewModel.selectVehicle(null)
        MainScreenTest.finish()
        // Opened again as at a cold start with the trip under way (nothing selected): the trip is known before the feature toggles.
        val toggles = (session.app.component() as AppComponent).featureToggleManagerProvider.get() as FeatureToggleManager
        toggles.toggleStore.mutableToggles.value = null
        val activity = MainScreenTest.launch(session)
        awaitTitle(banner(activity), "You have a bike")
        StartTest.offMain("toggles synced") { app.jalritia.FeatureToggleSyncJob(toggles).run() } // the toggles' sync, as the app's sync runs it
        StartTest.await("trip actions") { activity.tripViewModel.tripActions.value?.takeIf { it.isPrimaryActionVisible } }
        session.server.dockVehicle(trip.vehicle!!.id, "dg1") // back at the station for the other tests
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
                StartTest.offMain("trip polled") { session.app.tripRepository.fetchTrip(trip.id) }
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
    fun j21UnlockWithTheVirtualCapabilityPreferenceStartsTheTrip() {
        val system = SharingSystem::class.java.getDeclaredField("system").apply { isAccessible = true }.get(session.server.state()) as MutableMap<String, Any?>
        system["hasVirtualCapabilityPreference"] = true
        try {
            val (activity, sheet) = atCentralStation(session, "+393330000222")
            StartTest.offMain("system synced") { session.app.systemRepository.reloadMetadata() }
            // The rider picks the e-bikes among the station's vehicles and taps the footer's unlock.
            unlock(session, sheet)
            val asked = activity.getString(R.string.virtual_capability_preference_message)
            val dialog = StartTest.await("preference asked") {
                (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == asked }
            }
            // The rider is asked first: no trip starts yet; the answer starts it.
            assertNull(session.app.tripRepository.currentTrip)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val trip = StartTest.await("trip") { session.app.tripRepository.currentTrip }
            assertEquals(true, trip.vehicle?.isVirtuallyCapable)
            session.server.dockVehicle(trip.vehicle!!.id, "dg1") // back at the station for the other tests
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

    @Test
    fun j22BookAdditionalTimeSelectsTheStationPicked() {
        val (activity, sheet) = atCentralStation(session, "+393330003213")
        val trip = ride(session, sheet)
        standAt(session, 45.4727, 9.1790)
        tap(banner(activity).findViewById(R.id.activeTripOptions))
        val dialog = StartTest.await("trip options") { activity.supportFragmentManager.findFragmentByTag("TripOptions") as TripOptionsDialogFragment? }
        tap(StartTest.await("dialog view") { dialog.view }.findViewById(R.id.bookAdditionalTime))
        // The stations list opens; the station picked there is selected on the map, its sheet offering the extra time.
        val list = StartTest.await("stations list") { activity.supportFragmentManager.fragments.firstOrNull { it is StationsFilterFragment } }
        val page = StartTest.await("nearby page") { list.childFragmentManager.fragments.firstOrNull { it.arguments?.getString("list_type") == "CLOSEST_STATIONS" }?.view }
        val rows = DataBindingUtil.getBinding<StationsListBinding>(page)!!.stationsRecycler
        tap(StartTest.await("Sempione Park") { rows.getChildAt(0)?.takeIf { it.findViewById<TextView>(R.id.stationTitle).text == "Sempione Park" } })
        val map = activity.getUrbanMapFragment()!!
        StartTest.await("station selected") { map.mapViewModel.selectedStation.value?.takeIf { it.remoteId == "dg3" } }
        StartTest.await("its sheet") { map.childFragmentManager.findFragmentByTag("StationSheet") as StationDetailsFragment? }
        session.server.dockVehicle(trip.vehicle!!.id, "dg1") // back at the station for the other tests
    }
}
