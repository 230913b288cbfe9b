package no.talrebex.jalritia.ui.main

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import app.jalritia.Rider
import app.jalritia.ServerSession
import app.map.StationsMapFragment
import com.mapbox.maps.MapView
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.LegalConsentInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.After
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** J14: the main screen, started signed in as the splash starts it, shows the map's markers. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Signs in, agrees to the terms and starts the main screen as the splash screen does. */
        fun start(session: ServerSession, phone: String = ServerSession.PHONE): MainActivity {
            runBlocking { session.signIn(phone) }
            val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
            runBlocking { session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) })) }
            return launch(session)
        }

        /** Starts the main screen of the signed-in rider as the splash screen does. */
        fun launch(session: ServerSession): MainActivity {
            val intent = Intent(session.app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }.get()
        }

        private val started = mutableListOf<ActivityController<MainActivity>>()

        /** The controller of the started main screen [activity], to leave it (Home) and come back. */
        fun controller(activity: MainActivity) = started.single { it.get() === activity }

        /** The profile screen that [activity] started, started in its turn; gives its fragment tagged [tag]. */
        fun openedProfile(activity: MainActivity, tag: String): androidx.fragment.app.Fragment {
            val intent = StartTest.await("profile started") { shadowOf(activity).nextStartedActivity }
            assertEquals(ProfileActivity::class.java.name, intent.component?.className)
            val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
            return StartTest.await("profile screen $tag") { profile.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null } }
        }

        /** From the main screen, the Profile button: the profile screen it starts. */
        fun profile(activity: MainActivity): androidx.fragment.app.Fragment {
            Rider.tap(activity.findViewById(R.id.map_profile_button))
            return openedProfile(activity, "Account")
        }

        /** From the main screen, Profile, then the subscription card's 'Buy a new subscription': the product selection. */
        fun buyNewSubscription(activity: MainActivity): OnboardingActivity {
            val account = profile(activity)
            Rider.tap(StartTest.await("subscription card") { account.requireView().findViewById<View>(R.id.subscriptionRenewalCta)?.takeIf { it.isShown } })
            return Rider.open(StartTest.await("product selection") { shadowOf(account.requireActivity()).nextStartedActivity })
        }

        /** Destroys the started screens, so that their view models stop polling the server. */
        fun finish() {
            started.forEach { it.pause().stop().destroy() }
            started.clear()
            // Once stopped, the screen polls the trip in the background through WorkManager, which keeps
            // this test's App in a static field: the next test class's App must not inherit it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() = finish()

    @Test
    fun j14MapShowsStationsAndVehicles() {
        val activity = start(session)
        val map = activity.getUrbanMapFragment()!!
        val mapView = map.requireView().findViewById<MapView>(R.id.map_view)
        val markers = StartTest.await("markers") { mapView.pointAnnotations.takeIf { m -> m.keys.any { it.startsWith("station:") } } }
        StartTest.await("vehicle markers") { mapView.pointAnnotations.keys.firstOrNull { it.startsWith("vehicle:") } }
        val alerts = map.requireView().findViewById<android.widget.LinearLayout>(R.id.map_system_alerts)
        StartTest.await("system alert") { alerts.getChildAt(0) }
        assertEquals("Navigli closed", alerts.getChildAt(0).findViewById<TextView>(R.id.system_alert_title).text)
        alerts.getChildAt(0).findViewById<View>(R.id.system_alert_close).performClick()
        StartTest.await("alert dismissed") { if (alerts.childCount == 0) true else null }

        // The network goes away: the offline label shows.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        StartTest.await("offline label") { activity.binding.offlineLabel.takeIf { it.visibility == View.VISIBLE } }
        val station = markers.keys.first { it.startsWith("station:") }
        assertTrue(mapView.performMarkerClick(station))
        StartTest.await("station sheet") { map.childFragmentManager.findFragmentByTag("StationSheet")?.view }

        // The map's Profile button opens the profile (and from it payments, history, support).
        map.requireView().findViewById<View>(R.id.map_profile_button).performClick()
        openedProfile(activity, "Account")
    }

    /** Turned, the main screen keeps one map: the restored one, with none added beside it. */
    @Test
    fun j14TurnedScreenKeepsOneMap() {
        val controller = controller(start(session))
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is StationsMapFragment })
    }
}
