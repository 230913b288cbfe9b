package app.trip

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import triphistory.TripHistoryTest
import java.time.Duration

/** J25: an ended trip's summary shows its cost, follows its payment to an end and sends a rating. */
@RunWith(RobolectricTestRunner::class)
class TripSummaryTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    /** The main screen opens the summary of a trip just ended on the server, as the trip's end does. */
    private fun summaryOfEndedTrip(activity: MainActivity): Pair<TripSummaryFragment, String> {
        val tripId = TripHistoryTest.ride(session, 1).single()
        activity.tripViewModel.navigationEvents.value = OpenTripSummaryScreenEvent(TripSummaryInfo(TripId(tripId)))
        val fragment = StartTest.await("summary") {
            activity.supportFragmentManager.findFragmentByTag("Trip completed successfully") as? TripSummaryFragment
        }
        return fragment to tripId
    }

    private fun rowTexts(fragment: TripSummaryFragment) = fragment.binding!!.rowContainer.let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(no.talrebex.jalritia.R.id.info_row).text.toString() }
    }

    @Test
    fun j25SummaryPaymentAndRating() {
        val activity = MainScreenTest.start(session, "+393330002501")
        session.server.setBillingPaid(false)
        val (fragment, tripId) = summaryOfEndedTrip(activity)
        val order = session.server.state().trip(session.serverUser(), tripId)["paymentDocument"] as Map<*, *>
        // The order's line and its total, from the server's price.
        StartTest.await("order rows") { rowTexts(fragment).takeIf { it.size == 2 } }
        assertEquals(listOf("Trip $tripId", fragment.getString(no.talrebex.jalritia.R.string.total_cost)), rowTexts(fragment))
        // The card is declined: the failure shows and the polling stops, so a later payment goes unasked.
        val model = fragment.tripStateViewModel
        StartTest.await("payment failed") { model.lastFailureReason }
        assertEquals(true, model.paymentRetryVisible.value)
        session.server.setBillingPaid(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals("PAYMENT_FAILED", order["status"])
        // Four stars go to the server.
        model.showStars(4)
        StartTest.await("rating") { session.server.state().trip(session.serverUser(), tripId)["userRating"] }
        assertEquals(4, session.server.state().trip(session.serverUser(), tripId)["userRating"])
        assertEquals(View.VISIBLE, fragment.requireView().visibility)
    }

    @Test
    fun paymentCompletedWithTheCardOrOutOfTries() {
        // The card pays: the summary says which card was charged and the polling ends there. The
        // card is stored before the screen starts, so that each load of the user holds it.
        session.server.setBillingPaid(true)
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330002502"); session.remote.replaceCard() }
        val activity = MainScreenTest.start(session, "+393330002502")
        val (paid, paidTrip) = summaryOfEndedTrip(activity)
        val model = paid.tripStateViewModel
        StartTest.await("charged") { model.dialogMessage.value?.resolve(paid.requireContext())?.takeIf { it == "Visa ending in 4242 was charged." } }
        assertEquals(false, model.isLoading.value)
        assertEquals("COMPLETED", (session.server.state().trip(session.serverUser(), paidTrip)["paymentDocument"] as Map<*, *>)["status"])
    }

    @Test
    fun offlineCompletionChecksRunOutOfTries() {
        val activity = MainScreenTest.start(session, "+393330002503")
        session.server.setBillingPaid(false)
        // Offline, each of the ten checks is skipped and the processing state stays; back online, none follows.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        val (summary, _) = summaryOfEndedTrip(activity)
        StartTest.await("order rows") { rowTexts(summary).takeIf { it.size == 2 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals(true, summary.tripStateViewModel.isLoading.value)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(null, summary.tripStateViewModel.lastFailureReason)
    }
}
