package app.trip

import android.widget.TextView
import app.jalritia.ServerSession
import app.trip.StartTripTest.Companion.atCentralStation
import app.trip.StartTripTest.Companion.banner
import app.trip.StartTripTest.Companion.ride
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J22: the trip under way, in its banner and screens. */
@RunWith(RobolectricTestRunner::class)
class TripInProgressTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j22ExtraTimeCountsDown() {
        val (activity, sheet) = atCentralStation(session, "+393330000022")
        ride(session, sheet)
        val banner = banner(activity)
        val job = GlobalScope.async(Dispatchers.Main) { sheet.stationDetailsViewModel.requestExtraTime() }
        StartTest.await("extra time") { job.takeIf { it.isCompleted } }
        val countdown = banner.findViewById<TextView>(R.id.activeTripCountdown)
        StartTest.await("countdown") { countdown.text.toString().takeIf { countdown.isShown && it.isNotEmpty() } }
        println("COUNTDOWN: " + countdown.text + " msg " + sheet.stationDetailsViewModel.extraTimeMessage.value)
    }
}
