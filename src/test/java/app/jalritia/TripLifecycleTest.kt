package app.jalritia

import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.VehicleCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A trip's lifecycle: a vehicle reserved, the trip started at its station, paused, resumed,
// refused at a closed station, ended at another and priced from the product's price matrix.
@RunWith(RobolectricTestRunner::class)
class TripLifecycleTest {
    @get:Rule
    val session = ServerSession()

    @Test
    fun reserveStartPauseResumeEndPriced() = runBlocking {
        session.signIn()
        val state = session.server.state()
        val users = session.users
        val trips = session.trips
        val here = DefinedUserLocation(45.4855, 9.2040, 120.0, 5.0, System.currentTimeMillis(), false)
        val user = users.fetchAndSaveUser()!!
        val ebike = state.vehiclesAt("dg1").first { it["category"] == "ebike" }

        val reservation = users.api.reserveVehicle(ebike["id"] as String, user.subscription?.product?.id?.value)
        assertEquals(ebike["id"], reservation.vehicle?.id)
        assertFalse(state.available(ebike, null))

        trips.requestUnlock("dg1", user.subscription!!.id!!, VehicleCategory.EBIKE, false)
        assertNull(trips.tripRequestState.value)
        assertEquals(ebike["id"], trips.currentTrip!!.vehicle?.id)
        val tripId = trips.loadTripId()
        assertEquals(trips.getTripId(), tripId)
        assertFalse(ebike in state.vehiclesAt("dg1"))
        assertNull(users.fetchAndSaveUser()!!.vehicleReservation)

        trips.updateTrip(trips.remoteDataSource.pauseTrip(tripId, here))
        assertEquals(TripStatus.ON_HOLD, trips.currentTrip!!.tripStatus)
        trips.updateTrip(trips.remoteDataSource.resumeTrip(tripId, here))
        assertEquals(TripStatus.IN_PROGRESS, trips.currentTrip!!.tripStatus)

        // A closed station refuses the end as a server error; the trip goes on.
        trips.requestEndTripAtStation(tripId, "dg4", here)
        assertEquals(ServerErrorCode.ERR_INVALID_DOCKGROUP, (trips.tripRequestState.value as UipPlatformError).serverErrorCode)
        assertEquals(TripStatus.IN_PROGRESS, trips.currentTrip!!.tripStatus)

        trips.requestEndTripAtStation(tripId, "dg2", here)
        assertNull(trips.tripRequestState.value)
        val ended = trips.currentTrip!!
        assertEquals(TripStatus.COMPLETED, ended.tripStatus)
        assertTrue(ebike in state.vehiclesAt("dg2"))
        val held = state.trip(session.serverUser(), tripId)
        val order = ended.paymentDocument as PostTripOrder
        assertTrue(order.amount > 0)
        assertEquals(state.tripCost(held), order.amount, 0.001)
    }
}
