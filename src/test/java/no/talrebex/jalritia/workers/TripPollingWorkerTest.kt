package no.talrebex.jalritia.workers

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.trip.TripSummaryFragment
import app.ui.vehicle.VehicleUnlockTest
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * J3: the trip poll that the main screen keeps enqueued, run by WorkManager through the App's worker
 * factory: the ongoing trip's notification, and for a trip that ends while the app is in the
 * background, the ended trip's notification and its summary when the rider comes back.
 */
@RunWith(RobolectricTestRunner::class)
class TripPollingWorkerTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    /** Robolectric makes an App for each test, but WorkManager's instance is static: this test's App gets its own. */
    @Before
    fun workManagerOfThisApp() {
        val configuration = session.app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(session.app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun aTripEndedInTheBackgroundIsNotifiedAndSummedUpOnReturn() {
        val app = session.app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The device's connection is validated, as a working one is (Robolectric's lacks the capability
        // that WorkManager's network constraint asks for).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        // The rider unlocks Bike 101 from its row and its details.
        val (activity, details) = VehicleUnlockTest.openDetails(session, "+393330000003")
        tap(details.unlockButton)
        val fragments = activity.supportFragmentManager
        StartTest.await("physical dock screen") { fragments.findFragmentByTag("Physical dock")?.view }
        // The poll runs while time passes: its notifications.
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun notification(what: String, shown: (Notification) -> Boolean) = StartTest.await(what) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            manager.allNotifications.firstOrNull(shown)
        }
        notification("ongoing trip notification") { it.channelId == "milan-bikemi-trip-ongoing" }
        // Home; the lock reports the bike docked at Duomo, and the poll hears the trip ended.
        val screen = MainScreenTest.controller(activity)
        screen.pause().stop()
        session.server.dockVehicle("v1", "dg2")
        notification("trip ended notification") { it.extras.getString(Notification.EXTRA_TITLE) == app.getString(R.string.trip_bike_returned) }
        // Back in the app: the trip's summary.
        screen.restart().resume()
        val summary = StartTest.await("trip summary") { fragments.findFragmentByTag("Trip completed successfully") as TripSummaryFragment? }
        StartTest.await("route's end") { summary.binding?.routeEndText?.text?.takeIf { it.endsWith("Duomo") } }
    }
}
