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
        // The banner is shown anew when a user refresh briefly stores the user without it: read the current one.
        fun banner() = activity.supportFragmentManager.findFragmentByTag("ActiveReservationBanner")?.view
        fun countdown() = banner()?.findViewById<TextView>(R.id.reservationBannerCountdown)?.text?.toString()?.ifEmpty { null }
        val first = StartTest.await("countdown") { countdown() }
        assertTrue(first, first.startsWith("14:5") || first.startsWith("15:00"))
        StartTest.await("counted down") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            countdown()?.takeIf { it != first }
        }

        StartTest.await("banner") { banner() }.findViewById<View>(R.id.reservationBannerCancel).performClick()
        StartTest.await("given back") { if (session.server.state().activeReservation(session.serverUser()) == null) true else null }
        StartTest.await("banner hidden") { activity.binding.mFragmentContainer.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun secondReservationIsRefusedWithItsReason() {
        val activity = MainScreenTest.start(session, "+393339990001")
        StationDetailsTest.addCardAndStandAt(session, 45.4700, 9.1870)
        val sheet = VehicleSheetTest.openSheet(activity, "v6")
        StartTest.await("sheet header") { VehicleSheetTest.texts(sheet).takeIf { "55%" in it } }
        // The rider holds a reservation made elsewhere (another device), which the app does not know yet: the
        // sheet still offers its reserve, and the server refuses a second one.
        StartTest.offMain("reserved elsewhere") { session.remote.reserveVehicle("v7", null) }
        val other = VehicleSheetTest.openDetails(activity, sheet)
        StartTest.await("reserve enabled") { other.unlockButton.takeIf { it.isEnabled } }
        other.unlockButton.performClick()
        val message = StartTest.await("refusal") {
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
        assertEquals(activity.getString(R.string.error_already_has_reservation), message)
        assertEquals("v7", session.server.state().activeReservation(session.serverUser())["vehicleId"])
        StartTest.await("reserve offered again") { other.unlockButton.takeIf { it.isEnabled } }
    }
}

