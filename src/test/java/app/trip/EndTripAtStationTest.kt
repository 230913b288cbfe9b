package app.trip

import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.station.StationDetailsTest
import app.trip.StartTripTest.Companion.atCentralStation
import app.trip.StartTripTest.Companion.ride
import app.trip.StartTripTest.Companion.standAt
import com.mapbox.maps.MapView
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J24: a trip ended at a station from its sheet. A class of its own: it leaves Central Station's only
 * e-bike at Sempione Park, which EndTripTest's end outside a station needs.
 */
@RunWith(RobolectricTestRunner::class)
class EndTripAtStationTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j24EndAtAStation() {
        val (activity, sheet) = atCentralStation(session, "+393330000124")
        ride(session, sheet)
        // At Sempione Park (a station without docks) the sheet offers to end the trip there.
        standAt(session, 45.472, 9.179)
        val park = StationDetailsTest.openSheet(activity, "dg3")
        // A closed station (Navigli) is not on the map: no trip ends there.
        assertNull(activity.getUrbanMapFragment()!!.requireView().findViewById<MapView>(R.id.map_view).pointAnnotations["station:dg4"])
        assertEquals(TripStatus.IN_PROGRESS, session.app.tripRepository.currentTrip?.tripStatus)
        tap(StartTest.await("end here") { park.binding!!.footerAction.takeIf { it.isShown && it.isEnabled && it.text == activity.getString(R.string.end_trip) } })
        StartTest.await("ended") { session.app.tripRepository.currentTrip?.takeIf { it.tripStatus == TripStatus.COMPLETED } }
        StartTest.await("trip summary") { activity.supportFragmentManager.findFragmentByTag("Trip completed successfully")?.view }
        assertEquals("dg3", session.app.tripRepository.currentTrip?.endStationId)
    }
}
