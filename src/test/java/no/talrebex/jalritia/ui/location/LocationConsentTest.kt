/*
 * Opens the location consent activity with the flag that tells it to allow now. The test checks
 * that the explanation starts with the enable-location text followed by a period and a new line.
 * It then checks that the settings button starts this app's details page in system settings and
 * finishes the activity.
 */
package no.talrebex.jalritia.ui.location

import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import app.jalritia.ServerSession
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J15: the consent screen that the map opens when the location permission was denied. */
@RunWith(RobolectricTestRunner::class)
class LocationConsentTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun explainsAndOpensTheAppSettings() {
        // Sets EXTRA_SHOULD_ALLOW_NOW to true, which is the case this test checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationPermissionConsentActivity::class.java)
            .putExtra(LocationPermissionConsentActivity.EXTRA_SHOULD_ALLOW_NOW, true)
        val activity = Robolectric.buildActivity(LocationPermissionConsentActivity::class.java, intent).setup().get()
        val text = StartTest.await("explanation") { activity.findViewById<TextView>(R.id.locationConsentText)?.text?.toString()?.ifEmpty { null } }
        // Only the start of the text is compared, so anything after the first line may change
        // without failing the test.
        assertTrue(text.startsWith(activity.getString(R.string.enable_location_access) + ".\n"))

        activity.findViewById<Button>(R.id.locationConsentSettings).performClick()
        val settings = StartTest.await("settings") { shadowOf(activity).nextStartedActivity }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent must carry a package: URI for this app, so the system opens this
        // app's details page.
        assertEquals("package:" + activity.packageName, settings.dataString)
        // The activity finishes itself after handing the rider over to settings.
        assertTrue(activity.isFinishing)
    }
}
