package no.talrebex.jalritia.ui.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import app.jalritia.ServerSession
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J15 on the main screen: the map's location button asks for the permission; a denial after the
 * explanation was due opens the consent screen; with the permission granted but location off, the
 * system's location settings open; with all in place and a fix, the map moves to the rider.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionFlowTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Taps the location button and answers the permission dialog that it opens. */
    private fun askAndAnswer(activity: MainActivity, answer: Int) {
        val shadow = shadowOf(activity)
        val before = shadow.lastRequestedPermission
        activity.findViewById<View>(R.id.map_location_button).performClick()
        val request = StartTest.await("permission request") { shadow.lastRequestedPermission?.takeIf { it !== before } }
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        val dialog = shadow.nextStartedActivityForResult
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(session.app).grantPermissions(*permissions)
        shadow.receiveResult(dialog.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { answer }))
    }

    @Test
    fun deniedPermissionExplainsLocationOffOpensTheSettingsAndMyLocationMovesTheMap() {
        val activity = MainScreenTest.start(session)
        val shadow = shadowOf(activity)
        StartTest.await("map") { activity.findViewById<View>(R.id.map_location_button) }
        shadow.nextStartedActivity

        // The first denial, before any explanation was due, only closes the dialog.
        askAndAnswer(activity, PackageManager.PERMISSION_DENIED)
        assertNull(shadow.nextStartedActivity)

        // Denied again once the system asks for an explanation: the consent screen explains.
        permissions.forEach { shadowOf(session.app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        askAndAnswer(activity, PackageManager.PERMISSION_DENIED)
        val consent = StartTest.await("consent screen") { shadow.nextStartedActivity }
        assertEquals(LocationPermissionConsentActivity::class.java.name, consent.component?.className)

        // Granted, with the device's location switched off: the location settings open.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        askAndAnswer(activity, PackageManager.PERMISSION_GRANTED)
        activity.findViewById<View>(R.id.map_location_button).performClick()
        val settings = StartTest.await("location settings") { shadow.nextStartedActivity }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)

        // Location on, and a fix: My location moves the map to the rider.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        app.trip.StartTripTest.standAt(session, 45.4700, 9.1900)
        val mapView = activity.findViewById<com.mapbox.maps.MapView>(R.id.map_view)
        StartTest.await("camera on the rider") {
            activity.findViewById<View>(R.id.map_location_button).performClick()
            mapView.cameraBounds?.takeIf { it.size == 1 && it[0].latitude() == 45.47 && it[0].longitude() == 9.19 }
        }
    }
}
