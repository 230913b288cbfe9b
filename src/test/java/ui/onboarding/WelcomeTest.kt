package ui.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.station.StationDetailsFragment
import com.mapbox.maps.MapView
import android.view.View
import java.time.Duration
import no.talrebex.jalritia.R
import org.robolectric.Shadows.shadowOf
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.logIn
import app.jalritia.Rider.tap
import app.jalritia.Rider.welcome
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import app.map.StationsMapFragment
import no.talrebex.jalritia.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the welcome screen, as a signed-out start from the launcher shows it. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private val ServerSession.stations get() = (app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel

    // The screen does not wait for the start's synchronisation: the counts show once it has brought the stations.
    @Test
    fun showsTheLiveCountsAndLogInOpensThePhoneScreen() {
        val activity = Rider.onboarding()
        val binding = activity.welcome()
        val bikes = StartTest.await("live counts") { binding.availableBikesChip?.takeIf { it.visibility == View.VISIBLE } }
        val held = session.stations.stations.value!!.values.sumOf { it.availableVehicles }
        assertEquals(activity.getString(R.string.welcome_available_bikes, held), bikes.text.toString())

        activity.logIn()
        assertFalse(activity.viewModel.isNewUser)
    }

    // The counts follow the server: a bike that another rider reserves leaves the count at the next poll.
    @Test
    fun theCountsFollowTheServer() {
        val activity = Rider.onboarding()
        val bikes = StartTest.await("live counts") { activity.welcome().availableBikesChip?.takeIf { it.visibility == View.VISIBLE } }
        val held = session.stations.stations.value!!.values.sumOf { it.availableVehicles }
        val system = session.server.state()
        synchronized(system) {
            val sid = system.createPhoneVerification(mapOf("phoneNumber" to "+393330000051", "mode" to "SIGNUP"))["sid"]
            val code = session.server.codeSentTo("+393330000051")
            val other = system.verifyPhoneCode(mapOf("twilioVerificationSid" to sid, "code" to code), null)
            val bike = system.dockGroups(false).flatMap { system.vehiclesAt(it["id"] as String) }.first { system.available(it, null) }
            @Suppress("UNCHECKED_CAST")
            system.reserveVehicle(other["user"] as Map<String, Any>, bike["id"] as String)
        }

        val expected = activity.getString(R.string.welcome_available_bikes, held - 1)
        StartTest.await("count after the poll") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            bikes.text.toString().takeIf { it == expected }
        }
    }

    @Test
    fun closeOpensTheMapPreview() {
        val activity = Rider.onboarding()
        tap(activity.welcome().mCloseAction)
        val map = activity.await<StationsMapFragment>("map preview")
        assertTrue(map.requireArguments().getBoolean("ARG_IS_IN_PREVIEW_MODE"))
    }

    /** The station sheet that the preview [map] shows, once its station is held and named. */
    private fun sheetOf(map: StationsMapFragment): StationDetailsFragment = StartTest.await("station sheet") {
        (map.childFragmentManager.findFragmentByTag("StationSheet") as? StationDetailsFragment)?.takeIf { it.binding?.stationName?.text?.isNotEmpty() == true }
    }

    // The preview is no dead end: Back, and the station sheet's 'Get started', return to the welcome screen.
    @Test
    fun thePreviewReturnsToTheWelcomeScreen() {
        val activity = Rider.onboarding()
        tap(activity.welcome().mCloseAction)
        activity.await<StationsMapFragment>("map preview")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.welcome()
        assertFalse(activity.isFinishing)

        tap(activity.welcome().mCloseAction)
        val map = activity.await<StationsMapFragment>("map preview")
        val mapView = map.requireView().findViewById<MapView>(R.id.map_view)
        StartTest.await("station marker") { mapView.pointAnnotations["station:dg2"] }
        mapView.performMarkerClick("station:dg2")
        val footer = StartTest.await("Get started") { sheetOf(map).binding!!.footerAction.takeIf { it.isShown && it.text == activity.getString(R.string.get_started) } }
        tap(footer)
        activity.welcome()
    }

    // A station link opens the app (signed out, on a cold start): the preview shows that station's sheet
    // once the start has brought the stations.
    @Test
    fun aStationLinkOpensThePreviewOnTheStation() {
        val activity = Rider.onboarding(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/stations/dg3")))
        val map = activity.await<StationsMapFragment>("map preview")
        assertEquals("Sempione Park", sheetOf(map).binding!!.stationName.text.toString())
    }
}
