/*
 * Each step drives one e-bike at dg1 through the app-side calls (users.api, remote) and then
 * checks the same step in the server's state snapshot, so every assertion compares what the app
 * was told with what the server holds. The steps share the class-rule session, its signed-in user
 * and its server, and must run in this order, because each call needs the trip status the previous
 * one left.
 */
package app.jalritia

import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.StartTripSuccess
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.VehicleCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A trip's lifecycle: a vehicle reserved, the trip started at its station, paused, resumed,
// refused at a closed station, ended at another and priced from the product's price matrix.
@RunWith(RobolectricTestRunner::class)
class TripLifecycleTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun reserveStartPauseResumeEndPriced() = runBlocking {
        session.signIn()
        // The same state handle is queried again after each step and shows the changes, so it is
        // read once here.
        val state = session.server.state()
        val users = session.users
        val remote = session.remote
        // This single fix goes with every trip call, including the accepted end at dg2, so the
        // station of an end comes from its id argument.
        val here = DefinedUserLocation(45.4855, 9.2040, 120.0, 5.0, System.currentTimeMillis(), false)
        val user = users.fetchAndSaveUser()!!
        // The first e-bike listed at dg1; first throws if dg1 holds none, failing the test here.
        val ebike = state.vehiclesAt("dg1").first { it["category"] == "ebike" }

        val reservation = users.api.reserveVehicle(ebike["id"] as String, user.subscription?.product?.id?.value)
        assertEquals(ebike["id"], reservation.vehicle?.id)
        // A reserved vehicle is no longer available to a caller passing null.
        assertFalse(state.available(ebike, null))

        // The start names only station and category, and the cast fails the test on any other
        // result; the next line checks that the server picked the reserved e-bike.
        val started = remote.startTripAtStation(user.subscription!!.id!!, "dg1", VehicleCategory.EBIKE, here) as StartTripSuccess
        assertEquals(ebike["id"], started.trip.vehicle?.id)
        val tripId = remote.fetchTripId().value
        assertEquals(started.trip.id.value, tripId)
        assertFalse(ebike in state.vehiclesAt("dg1"))
        // The user is fetched again so that the dropped reservation is read from the server, not
        // from the copy saved at the top.
        assertNull(users.fetchAndSaveUser()!!.vehicleReservation)

        assertEquals(TripStatus.ON_HOLD, remote.pauseTrip(tripId, here).tripStatus)
        assertEquals(TripStatus.IN_PROGRESS, remote.resumeTrip(tripId, here).tripStatus)

        // A closed station refuses the end as a server error; the trip goes on.
        try {
            remote.endTripVirtually(tripId, "dg4", here)
            // fail throws an AssertionError, which is not a UipPlatformError, so it escapes the
            // catch below.
            fail("a closed station took the vehicle")
        } catch (e: UipPlatformError) {
            assertEquals(ServerErrorCode.ERR_INVALID_DOCKGROUP, e.serverErrorCode)
        }

        // The refused end left the trip open, so the same id can still be ended.
        val ended = remote.endTripVirtually(tripId, "dg2", here)
        assertEquals(TripStatus.COMPLETED, ended.tripStatus)
        assertTrue(ebike in state.vehiclesAt("dg2"))
        val held = state.trip(session.serverUser(), tripId)
        val order = ended.paymentDocument as PostTripOrder
        assertTrue(order.amount > 0)
        // The amount is a double, compared with a tolerance of 0.001 against the cost the server
        // computes for its own record of the trip.
        assertEquals(state.tripCost(held), order.amount, 0.001)
    }
}
