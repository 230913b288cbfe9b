package triphistory

import android.content.Intent
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J26: the profile's trip history lists the user's trips from the server, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Rides [count] trips on the server, each from the first station back to it; their ids. */
        @Suppress("UNCHECKED_CAST")
        fun ride(session: ServerSession, count: Int): List<String> = session.server.state().let { state ->
            synchronized(state) {
                val user = session.serverUser() as MutableMap<String, Any>
                val subscription = (user["currentSubscription"] as Map<String, Any?>)["id"]
                List(count) {
                    val trip = state.startTripWithStation(user, mapOf("subscriptionId" to subscription, "dockGroupId" to "dg1", "vehicleCategory" to "bike"))
                    state.endTrip(user, trip["id"] as String, "dg1")["id"] as String
                }
            }
        }
    }

    @Test
    fun j26TripsPageByPage() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330002601") }
        ride(session, 21)
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "TripHistory")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val fragment = StartTest.await("trip history") { activity.supportFragmentManager.findFragmentByTag("TripHistory") as? TripHistoryFragment }
        // The first page: its month's header and the 20 newest trips.
        StartTest.await("first page") { fragment.adapter.itemCount.takeIf { it == 21 } }
        val list = fragment.binding!!.tripList
        assertEquals("Central Station", (fragment.adapter.currentList[1] as TripHistoryDataItem).endLocationText)
        // Scrolling to its end brings the next page, the last trip.
        list.scrollBy(0, 100_000)
        StartTest.await("second page") { fragment.adapter.itemCount.takeIf { it == 22 } }
        assertEquals(2, fragment.viewModel.pageLimit)
    }
}
