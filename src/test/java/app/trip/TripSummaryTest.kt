package app.trip

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.jalritia.Rider
import app.jalritia.ServerSession
import app.station.StationDetailsFragment
import app.station.StationDetailsTest
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant

/** J25: an ended trip's summary shows the trip and its cost, follows its payment to an end, sends a rating, opens the damage report (J27) and closes. */
@RunWith(RobolectricTestRunner::class)
class TripSummaryTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** The rider ends a trip of twelve minutes with the banner's end action, away from a station, and accepts the fee; the card is declined. */
        @Suppress("UNCHECKED_CAST")
        fun endedByTheRider(session: ServerSession, phone: String): Pair<MainActivity, TripSummaryFragment> {
            val (activity, sheet) = StartTripTest.atCentralStation(session, phone)
            val trip = StartTripTest.ride(session, sheet)
            session.server.setBillingPaid(false)
            synchronized(session.server.state()) {
                (session.server.state().trip(session.serverUser(), trip.id.value) as MutableMap<String, Any?>)["startedAt"] = Instant.now().minusSeconds(720).toString()
            }
            StartTripTest.standAt(session, 45.47, 9.19)
            val end = StartTripTest.banner(activity).findViewById<Button>(R.id.activeTripSecondaryAction)
            StartTest.await("end action") { end.takeIf { it.isShown && it.isEnabled } }.performClick()
            StartTest.await("fee") { ShadowDialog.getLatestDialog() as AlertDialog? }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return activity to StartTest.await("summary") {
                activity.supportFragmentManager.findFragmentByTag("Trip completed successfully") as? TripSummaryFragment
            }
        }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    /**
     * The rider rides a bike from the Central Station [sheet] and docks it back there: [beforeDock] runs,
     * the lock reports it, the rider says so; the summary opens.
     */
    private fun docked(activity: MainActivity, sheet: StationDetailsFragment, beforeDock: () -> Unit = {}): Pair<TripSummaryFragment, String> {
        val trip = StartTripTest.ride(session, sheet, VehicleCategory.BIKE)
        val dock = StartTest.await("physical dock screen") { activity.supportFragmentManager.findFragmentByTag("Physical dock")?.view }
        beforeDock()
        session.server.dockVehicle(trip.vehicle!!.id, "dg1")
        Rider.tap(dock.findViewById(R.id.dockButton))
        return StartTest.await("summary") {
            activity.supportFragmentManager.findFragmentByTag("Trip completed successfully") as? TripSummaryFragment
        } to trip.id.value
    }

    /** The rider rides a bike from Central Station and docks it back there; the card is declined. */
    private fun dockedByTheRider(phone: String): Pair<MainActivity, TripSummaryFragment> {
        val (activity, sheet) = StartTripTest.atCentralStation(session, phone)
        return activity to docked(activity, sheet) { session.server.setBillingPaid(false) }.first
    }

    private fun rowTexts(fragment: TripSummaryFragment) = fragment.binding!!.rowContainer.let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(no.talrebex.jalritia.R.id.info_row).text.toString() }
    }

    @Test
    fun j25SummaryPaymentRatingDamageReportAndClose() {
        val (activity, fragment) = endedByTheRider(session, "+393330002501")
        val binding = fragment.binding!!
        val model = fragment.tripStateViewModel
        val tripId = StartTest.await("trip") { model.trip }.id.value
        val serverTrip = session.server.state().trip(session.serverUser(), tripId)
        // The order's total, the duration, the route and the vehicle.
        StartTest.await("order rows") { rowTexts(fragment).lastOrNull()?.takeIf { it == fragment.getString(R.string.total_cost) } }
        StartTest.await("duration") { binding.durationText.takeIf { it.isShown } }
        assertEquals(fragment.getString(R.string.trip_summary_duration, "12 min"), binding.durationText.text.toString())
        assertTrue(binding.routeStartText.text.endsWith("Central Station"))
        assertTrue(binding.routeEndText.text.endsWith("45.47, 9.19"))
        assertEquals(fragment.getString(R.string.trip_summary_vehicle, model.trip!!.vehicleDescription), binding.vehicleText.text.toString())
        // The card is declined: the payment line says so and the polling stops, so a later payment goes unasked.
        StartTest.await("payment failed") { model.lastFailureReason }
        assertEquals(model.dialogMessage.value!!.resolve(activity), binding.paymentText.text.toString())
        assertTrue(binding.paymentText.isShown)
        session.server.setBillingPaid(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals("PAYMENT_FAILED", (serverTrip["paymentDocument"] as Map<*, *>)["status"])
        // The fourth star sends four to the server.
        binding.stars[3].performClick()
        StartTest.await("rating") { serverTrip["userRating"] }
        assertEquals(4, serverTrip["userRating"])
        // The damage report opens for this trip and its vehicle; back, the summary closes.
        binding.reportDamageButton.performClick()
        val report = StartTest.await("report screen") { activity.supportFragmentManager.findFragmentByTag("ReportDamage")?.takeIf { it.isResumed } }
        assertEquals(tripId, report.requireArguments().getString("ARG_TRIP_ID"))
        assertEquals((serverTrip["vehicle"] as Map<*, *>)["id"], report.requireArguments().getString("ARG_VEHICLE_ID"))
        activity.onBackPressedDispatcher.onBackPressed()
        StartTest.await("report closed") { if (!report.isAdded) true else null }
        binding.closeButton.performClick()
        StartTest.await("summary closed") { if (!fragment.isAdded) true else null }
    }

    /** The summary's title is the system's wording for a returned vehicle (a bike here), not a fixed text. */
    @Test
    fun summaryTitleIsTheSystemsWording() {
        val (activity, fragment) = dockedByTheRider("+393330003311")
        assertEquals(activity.getString(R.string.trip_bike_returned), fragment.binding!!.titleTextView.text.toString())
    }

    /** A declined card: the payment line says it once, with the reason, and the summary's retry opens the profile's payments. */
    @Test
    fun aDeclinedCardIsRetriedFromTheProfilesPayments() {
        val (activity, fragment) = dockedByTheRider("+393330003312")
        val retry = StartTest.await("retry") { fragment.binding!!.paymentRetryButton.takeIf { it.isShown } }
        assertEquals("Visa ending in 4242 could not be charged. A processing error occurred.", fragment.binding!!.paymentText.text.toString())
        Rider.tap(retry)
        MainScreenTest.openedProfile(activity, "Payments")
        StartTest.await("summary closed") { if (!fragment.isAdded) true else null }
    }

    @Test
    fun paymentCompletedWithTheCardOrOutOfTries() {
        // The card pays: the summary says which card was charged and the polling ends there. The
        // card is stored before the screen starts, so that each load of the user holds it.
        session.server.setBillingPaid(true)
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330002502"); session.remote.replaceCard() }
        val activity = MainScreenTest.start(session, "+393330002502")
        val sheet = StationDetailsTest.openSheet(activity, "dg1")
        StartTripTest.standAt(session, 45.4855, 9.2040)
        val (paid, paidTrip) = docked(activity, sheet)
        val model = paid.tripStateViewModel
        StartTest.await("charged") { model.dialogMessage.value?.resolve(paid.requireContext())?.takeIf { it == "Visa ending in 4242 was charged." } }
        assertEquals(false, model.isLoading.value)
        StartTest.await("payment line") { paid.binding!!.paymentText.text.takeIf { it == "Visa ending in 4242 was charged." } }
        assertEquals("COMPLETED", (session.server.state().trip(session.serverUser(), paidTrip)["paymentDocument"] as Map<*, *>)["status"])
    }

    @Test
    fun offlineCompletionChecksRunOutOfTries() {
        val (activity, sheet) = StartTripTest.atCentralStation(session, "+393330002503")
        // Offline, each of the ten checks is skipped and the processing state stays; back online, none follows.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val (summary, _) = docked(activity, sheet) {
            session.server.setBillingPaid(false)
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        }
        StartTest.await("order rows") { rowTexts(summary).takeIf { it.size == 2 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals(true, summary.tripStateViewModel.isLoading.value)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(null, summary.tripStateViewModel.lastFailureReason)
    }
}
