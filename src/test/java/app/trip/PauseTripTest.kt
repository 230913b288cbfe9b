/*
 * Drives one rider through a ride started at Central Station, a pause confirmed through the
 * pre-pause guide, and the unlock that resumes it. After each step it checks both the banner's
 * title and the vehicle state the stub server records. The server session is a class rule shared
 * by the class's tests, and the main screen is finished after each test.
 */
package app.trip

import android.widget.Button
import android.widget.TextView
import app.jalritia.ServerSession
import app.trip.StartTripTest.Companion.atCentralStation
import app.trip.StartTripTest.Companion.awaitTitle
import app.trip.StartTripTest.Companion.banner
import app.trip.StartTripTest.Companion.ride
import app.trip.StartTripTest.Companion.standAt
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J23: the banner pauses a trip after the pause guide, and resumes it. */
@RunWith(RobolectricTestRunner::class)
class PauseTripTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    /**
     * Reads the vehicle state of the rider's current trip on the server; the !! fails the test if
     * the server holds no current trip.
     */
    private fun serverState() = session.server.state().currentTrip(session.serverUser())!!["userVehicleState"]

    @Test
    fun j23PauseAfterTheGuideThenResume() {
        val (activity, sheet) = atCentralStation(session, "+393330000023")
        ride(session, sheet)
        val banner = banner(activity)
        awaitTitle(banner, "You have a bike")
        // The rider moves off Central Station's coordinates before the pause is tried.
        standAt(session, 45.47, 9.19)
        val primary = banner.findViewById<Button>(R.id.activeTripPrimaryAction)
        // Polls until the primary action is both shown and enabled before clicking it.
        StartTest.await("pause enabled") { primary.takeIf { it.isShown && it.isEnabled } }
        primary.performClick()
        // Waits for the guide's view, found by its fragment tag, then checks that it carries the
        // guide's intro bullet.
        val guide = StartTest.await("pause guide") { activity.supportFragmentManager.findFragmentByTag("PrePauseInfo")?.view }
        assertTrue(guide.findViewById<TextView>(R.id.prePauseInfoText).text.contains(activity.getString(R.string.pause_guide_alert__intro_bullet)))
        guide.findViewById<Button>(R.id.prePauseButton).performClick()
        awaitTitle(banner, "Trip paused")
        // The pause reaches the server as the vehicle state STOPPED.
        assertEquals("STOPPED", serverState())
        // The paused trip offers only the unlock, which resumes it.
        assertEquals("Unlock bike", primary.text.toString())
        primary.performClick()
        awaitTitle(banner, "You have a bike")
        assertEquals("RIDING", serverState())
    }
}
