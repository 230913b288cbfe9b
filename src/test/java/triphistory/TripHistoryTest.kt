package triphistory

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // The profile's menu opens the history.
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val activity = controller.get()
        StartTest.await("account screen") { activity.findViewById<View>(R.id.profileTripHistory) }.performClick()
        val fragment = StartTest.await("trip history") { activity.supportFragmentManager.findFragmentByTag("TripHistory") as? TripHistoryFragment }
        // The first page: its month's header and the 20 newest trips.
        StartTest.await("first page") { fragment.adapter.itemCount.takeIf { it == 21 } }
        val list = fragment.binding!!.tripList
        assertEquals("Central Station", (fragment.adapter.currentList[1] as TripHistoryDataItem).endLocationText)
        // Scrolling to its end brings the next page, the last trip.
        list.scrollBy(0, 100_000)
        StartTest.await("second page") { fragment.adapter.itemCount.takeIf { it == 22 } }
        assertEquals(2, fragment.viewModel.pageLimit)
        // Turned, the screen still shows the history, above the account screen alone.
        controller.recreate()
        StartTest.await("history after turning") { controller.get().supportFragmentManager.findFragmentByTag("TripHistory")?.takeIf { it.isVisible } }
        assertEquals(1, controller.get().supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun offlineShowsTheErrorAndRefreshLoadsAgain() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330002602") }
        ride(session, 2)
        val connectivity = session.app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "TripHistory")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val fragment = StartTest.await("trip history") { activity.supportFragmentManager.findFragmentByTag("TripHistory") as? TripHistoryFragment }
        // Offline, the page is not asked for: the header tells of the error and the list stays hidden.
        val binding = StartTest.await("binding") { fragment.binding }
        StartTest.await("error") { binding.headerText.text.takeIf { it == activity.getString(R.string.generic_technical_error) } }
        assertTrue(binding.headerText.isShown)
        assertEquals("", binding.emptyText.text.toString())
        assertEquals(View.GONE, binding.tripList.visibility)
        // Back online, a pull to refresh loads the first page.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        fragment.viewModel.refreshPages()
        StartTest.await("trips") { fragment.adapter.itemCount.takeIf { it == 3 } }
        assertEquals(View.VISIBLE, binding.tripList.visibility)
    }
}
