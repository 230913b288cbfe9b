package no.talrebex.jalritia.ui.reservation

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.jalritia.ServerSession
import app.station.StationDetailsTest
import app.ui.vehicle.VehicleSheetTest
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf

/** J20: a vehicle reserved from its details is held on the server, the banner counts down, cancel gives it back. */
@RunWith(RobolectricTestRunner::class)
class ReservationTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j20ReservedVehicleIsHeldCountedDownAndCancelled() {
        val activity = MainScreenTest.start(session)
        StationDetailsTest.addCardAndStandAt(session, 45.4670, 9.1950)
        val details = VehicleSheetTest.openDetails(activity, VehicleSheetTest.openSheet(activity, "v6"))
        StartTest.await("reserve enabled") { details.unlockButton.takeIf { it.isEnabled } }
        details.unlockButton.performClick()
        val held = StartTest.await("held on the server") { session.server.state().activeReservation(session.serverUser()) }
        assertEquals("v6", held["vehicleId"])

        // The banner counts down the free reservation period (15 minutes for an e-bike on pay as you go).
        val banner = StartTest.await("banner") { activity.supportFragmentManager.findFragmentByTag("ActiveReservationBanner")?.view }
        val countdown = banner.findViewById<TextView>(R.id.reservationBannerCountdown)
        val first = StartTest.await("countdown") { countdown.text.toString().ifEmpty { null } }
        assertTrue(first, first.startsWith("14:5") || first.startsWith("15:00"))
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StartTest.await("counted down") { countdown.text.toString().takeIf { it != first } }

        banner.findViewById<View>(R.id.reservationBannerCancel).performClick()
        StartTest.await("given back") { if (session.server.state().activeReservation(session.serverUser()) == null) true else null }
        StartTest.await("banner hidden") { activity.binding.mFragmentContainer.takeIf { it.visibility == View.GONE } }
    }
}
