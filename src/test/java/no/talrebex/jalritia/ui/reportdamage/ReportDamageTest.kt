package no.talrebex.jalritia.ui.reportdamage

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.jalritia.ServerSession
import app.trip.TripSummaryTest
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
import stubs.server.SharingSystem

/** J27: the damage types of a vehicle come from the server; the checked ones and the rider's own words are reported; a refused report is said. */
@RunWith(RobolectricTestRunner::class)
class ReportDamageTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Suppress("UNCHECKED_CAST")
    private fun serverList(name: String) = SharingSystem::class.java.getDeclaredField(name)
        .apply { isAccessible = true }.get(session.server.state()) as MutableList<Map<String, Any?>>

    private fun serverReports() = serverList("damageReports")

    @Test
    fun j27CheckedTypesAndOwnWordsAreReportedAndARefusalIsSaid() {
        // The summary of the trip the rider just ended opens the report.
        val (activity, summary) = TripSummaryTest.endedByTheRider(session, "+393330002701")
        val trip = StartTest.await("trip") { summary.tripStateViewModel.trip }
        StartTest.await("report action") { summary.binding!!.reportDamageButton.takeIf { it.isShown } }.performClick()
        val screen = StartTest.await("report screen") { activity.supportFragmentManager.findFragmentByTag("ReportDamage")?.view }
        val types = screen.findViewById<LinearLayout>(R.id.reportDamageTypes)
        StartTest.await("damage types") { types.takeIf { it.childCount == 5 } }
        assertEquals(listOf("Brakes", "Chain", "Flat tyre", "Other"), (0 until 4).map { (types.getChildAt(it) as CheckBox).text.toString() })
        (types.getChildAt(0) as CheckBox).performClick()

        // The last row opens the entry of the rider's own words.
        types.getChildAt(4).performClick()
        val entry = StartTest.await("own words") { activity.supportFragmentManager.findFragmentByTag("CustomDamageInput")?.view }
        entry.findViewById<EditText>(R.id.customDamageText).setText("Bell missing")
        entry.findViewById<Button>(R.id.customDamageSave).performClick()

        // While the operator has the vehicle out of the system, the server refuses the report: the
        // refusal is said and the screen stays, so that the rider sends it again once it is back.
        val vehicles = serverList("vehicles")
        val vehicle = synchronized(session.server.state()) { vehicles.first { it["id"] == trip.vehicle!!.id }.also { vehicles.remove(it) } }
        val submit = StartTest.await("report screen again") { activity.supportFragmentManager.findFragmentByTag("ReportDamage")?.view }
            .findViewById<Button>(R.id.reportDamageSubmit)
        submit.performClick()
        val message = StartTest.await("refusal") {
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
        assertEquals(activity.getString(R.string.damage_report_failed), message)
        assertTrue(serverReports().isEmpty())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ReportDamage")!!.isAdded)
        synchronized(session.server.state()) { vehicles.add(vehicle) }

        submit.performClick()
        val report = StartTest.await("reported") { serverReports().firstOrNull() }
        @Suppress("UNCHECKED_CAST")
        val input = report["input"] as Map<String, Any?>
        assertEquals(trip.vehicle!!.id, input["vehicleId"])
        assertEquals(trip.id.value, input["tripId"])
        assertEquals(listOf("brakes"), input["damageTypeIds"])
        assertEquals("Bell missing", input["comment"])
        StartTest.await("report screen closed") { if (activity.supportFragmentManager.findFragmentByTag("ReportDamage") == null) true else null }
    }
}
