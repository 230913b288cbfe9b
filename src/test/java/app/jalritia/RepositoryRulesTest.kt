package app.jalritia

import android.net.ConnectivityManager
import android.os.Looper
import java.time.Duration
import app.graphql.AppComponent
import app.graphql.CancelReasonHolder
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.FcmToken
import no.talrebex.jalritia.model.StartTripSuccess
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.model.VehicleCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The rules the repositories hold over what the server sends: active areas, local alert dismissals,
// the FCM token sent once.
@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private val component get() = session.app.component() as AppComponent

    private fun at(lat: Double, lng: Double) = DefinedUserLocation(lat, lng, 120.0, 5.0, System.currentTimeMillis(), false)

    // Only areas with a schedule in effect are offered; the current area is the one holding the location.
    @Test
    fun activeAreasAndTheCurrentOne() = runBlocking {
        val areas = component.areaRepositoryProvider.get() as AreaRepository
        areas.syncAreas()
        assertEquals(listOf("a1"), areas.areas.value.map { it.id })
        areas.updateCurrentArea(at(45.47, 9.19))
        assertEquals("a1", areas.currentArea.value?.id)
        areas.updateCurrentArea(at(45.51, 9.19))
        assertNull(areas.currentArea.value)
    }

    // An alert dismissed on the device stays dismissed when the alerts are synced again.
    @Test
    fun aDismissedAlertStaysDismissedAfterSync() = runBlocking {
        val system = session.app.systemRepository
        system.syncAll()
        val alert = system.systemMetadata.systemAlerts.first()
        system.updateMetadata(system.systemMetadata.copy(systemAlerts = system.systemMetadata.systemAlerts.map {
            if (it.id == alert.id) it.copy(dismissedAt = time.Timestamp.now()) else it
        }))
        system.syncAll()
        assertNotNull(system.systemMetadata.systemAlerts.first { it.id == alert.id }.dismissedAt)
    }

    // The trip status log holds each change of status once, and is cleared with the trip.
    @Test
    fun tripStatusLogHoldsChangesOnly() = runBlocking {
        session.signIn()
        val user = session.users.fetchAndSaveUser()!!
        val trips = session.app.tripRepository
        val started = (session.remote.startTripAtStation(user.subscription!!.id!!, "dg1", VehicleCategory.BIKE, at(45.4855, 9.2040)) as StartTripSuccess).trip
        trips.updateTrip(started)
        trips.updateTrip(started)
        trips.updateTrip(session.remote.pauseTrip(started.id.value, at(45.4855, 9.2040)))
        assertEquals(listOf(TripStatus.IN_PROGRESS, TripStatus.ON_HOLD), CancelReasonHolder.tripStatusHistory.toList())
        trips.clearTrip()
        assertEquals(emptyList<TripStatus>(), CancelReasonHolder.tripStatusHistory.toList())
        assertNull(trips.currentTrip)
    }

    // J5: when the network comes back, the repositories are synchronised again (here: the user).
    @Test
    fun networkResumeSynchronisesAgain() {
        runBlocking { session.signIn() }
        @Suppress("UNCHECKED_CAST")
        (session.serverUser() as MutableMap<String, Any?>)["name"] = "Renamed elsewhere"
        val connectivity = session.app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        no.talrebex.jalritia.StartTest.await("offline") { if (!session.app.networkStateHolder.isConnected.get()) true else null }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        no.talrebex.jalritia.StartTest.await("user synchronised") { session.users.currentUser?.name?.takeIf { it == "Renamed elsewhere" } }
    }

    // J5: the station poll (every 10 s) brings a change made on the server.
    @Test
    fun stationPollBringsAServerChange() {
        val stations = component.stationViewModelProvider.get() as StationViewModel
        val before = no.talrebex.jalritia.StartTest.await("stations") { stations.findStation("dg1")?.availability?.availableVehicles }
        runBlocking {
            // A rider (another one than the other tests') takes a vehicle from dg1.
            session.signIn("+393330000010")
            val user = session.users.fetchAndSaveUser()!!
            session.remote.startTripAtStation(user.subscription!!.id!!, "dg1", VehicleCategory.BIKE, at(45.4855, 9.2040))
        }
        no.talrebex.jalritia.StartTest.await("polled change") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            stations.findStation("dg1")?.availability?.availableVehicles?.takeIf { it == before - 1 }
        }
    }

    // A token already sent is not sent again; a new one is.
    @Test
    fun anUnchangedFcmTokenIsNotSentAgain() = runBlocking {
        session.signIn()
        val users = session.users
        users.updateFcmToken(session.app, FcmToken("t1"))
        assertEquals("t1", session.serverUser()["fcmToken"])
        @Suppress("UNCHECKED_CAST")
        (session.serverUser() as MutableMap<String, Any?>)["fcmToken"] = "changed on the server"
        users.updateFcmToken(session.app, FcmToken("t1"))
        assertEquals("changed on the server", session.serverUser()["fcmToken"])
        users.updateFcmToken(session.app, FcmToken("t2"))
        assertEquals("t2", session.serverUser()["fcmToken"])
    }
}
