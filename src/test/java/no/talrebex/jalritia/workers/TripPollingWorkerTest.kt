package no.talrebex.jalritia.workers

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.StartTripSuccess
import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.model.VehicleCategory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J3: the trip poll as WorkManager runs it through the App's worker factory. */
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

    @Test
    fun aPolledTripIsStoredAndShownAsOngoing() {
        val app = session.app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val tripId = runBlocking {
            session.signIn()
            val user = session.users.fetchAndSaveUser()!!
            val here = DefinedUserLocation(45.4855, 9.2040, 120.0, 5.0, System.currentTimeMillis(), false)
            (session.remote.startTripAtStation(user.subscription!!.id!!, "dg1", VehicleCategory.BIKE, here) as StartTripSuccess).trip.id
        }
        val input = Data.Builder()
            .putString(TripPollingWorker.ARG_TRIP_ID, tripId.value)
            .putString(TripPollingWorker.ARG_TRIP_FETCH_TYPE, TripFetchType.FULL.name)
            .build()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(TripPollingWorker::class.java).setInputData(input).build())

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = StartTest.await("ongoing trip notification") { manager.allNotifications.firstOrNull() }
        assertEquals("milan-bikemi-trip-ongoing", shown.channelId)
        assertEquals(tripId, app.tripRepository.currentTrip?.id)
    }
}
