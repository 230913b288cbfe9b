/*
 * Both tests answer the scanner activity that the app starts with a result intent carrying a code,
 * then wait on the UI for either the vehicle details fragment or the map alert. The first test
 * signs in and accepts the legal consents itself before building MainActivity, and it calls scanQr
 * directly. The second starts through MainScreenTest.start and taps the map button, so it also
 * walks the location permission request. The session is a class rule shared by both tests.
 */
package app.map

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.jalritia.ServerSession
import androidx.databinding.DataBindingUtil
import app.binding.VehicleDetailsBinding
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import android.Manifest
import android.view.View
import app.jalritia.Rider.tap
import app.trip.StartTripTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrscanner.LiveBarcodeScanningActivity

/** J19: a vehicle's QR code scanned from the map opens that vehicle; an unknown code is refused. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun scannedVehicleOpensAndUnknownCodeIsRefused() {
        runBlocking { session.signIn() }
        // await retries until the block gives a non-null value, and ifEmpty turns an empty list
        // into null, so it waits for the system's consents to load.
        val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        // Every consent is accepted, and the user this answer returns is set as current before the
        // activity is built.
        runBlocking { session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) })) }
        // setup() takes the activity through create, start and resume before the map fragment is
        // read.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(session.app, MainActivity::class.java)).setup().get()
        val map = activity.getUrbanMapFragment()!!

        fun scanned(code: String) {
            map.scanQr()
            // nextStartedActivity takes an intent off the shadow's queue, so every scan consumes
            // the one launch it made.
            val scanner = StartTest.await("scanner") { shadowOf(activity).nextStartedActivity }
            assertEquals(LiveBarcodeScanningActivity::class.java.name, scanner.component?.className)
            // The result is delivered as if the scanner had returned, with the code under
            // EXTRA_QR_CODE.
            shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(LiveBarcodeScanningActivity.EXTRA_QR_CODE, code))
        }

        // A vehicle docked at a station opens its details, offering its unlock.
        scanned("201")
        val details = StartTest.await("vehicle details") { activity.supportFragmentManager.findFragmentByTag("VehicleDetails")?.view }
        val binding = DataBindingUtil.getBinding<VehicleDetailsBinding>(details)!!
        // The header fills in after the fragment's view exists, so it is awaited before the exact
        // comparison.
        StartTest.await("details header") { binding.descriptionTitle.text.toString().ifEmpty { null } }
        assertEquals("201", binding.descriptionTitle.text.toString())
        assertEquals(activity.getString(R.string.unlock_vehicle), binding.unlockButton.text.toString())

        // An unknown code is explained in the server error's own words.
        scanned("999")
        val alert = map.requireView().findViewById<TextView>(R.id.map_alert_text)
        val refusal = activity.getString(R.string.scanner_invalid_qr_code_message)
        // Awaited rather than asserted, since the alert text is set only once the code has been
        // looked up.
        StartTest.await("refusal") { alert.text?.toString()?.takeIf { it == refusal } }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j19ScanQrOnceLocationIsAllowedAndARefusalGoesWithTheNextScan() {
        // Unlike the first test, the main screen here comes from MainScreenTest.start, which
        // tearDown finishes.
        val activity = MainScreenTest.start(session, "+393330003212")
        val map = activity.getUrbanMapFragment()!!
        val shadow = shadowOf(activity)
        val scan = StartTest.await("scan button") { map.view?.findViewById<View>(R.id.map_scan_qr_button)?.takeIf { it.isShown } }
        // Takes one already started activity off the queue before the tap.
        shadow.nextStartedActivity
        // Without location the button asks for it; the rider allows it and is located.
        val before = shadow.lastRequestedPermission
        tap(scan)
        // The identity check (!==) keeps a request recorded before the tap from passing as this
        // one.
        val request = StartTest.await("permission request") { shadow.lastRequestedPermission?.takeIf { it !== before } }
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(session.app).grantPermissions(*permissions)
        // The permission request arrives as an activity started for result; the reply's results
        // array is all zeros, PERMISSION_GRANTED for both permissions.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size)))
        StartTripTest.standAt(session, 45.4855, 9.2040)
        // takeIf { it } gives null while the flag is false, so this waits until location is
        // enabled.
        StartTest.await("located") { map.mapViewModel.isLocationEnabled.value?.takeIf { it } }
        fun scanned(code: String) {
            tap(scan)
            // Launches that are not the scanner are taken off the queue and skipped until the
            // scanner's intent comes.
            val scanner = StartTest.await("scanner") { shadow.nextStartedActivity?.takeIf { it.component?.className == LiveBarcodeScanningActivity::class.java.name } }
            shadow.receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(LiveBarcodeScanningActivity.EXTRA_QR_CODE, code))
        }
        scanned("999")
        val alert = map.requireView().findViewById<TextView>(R.id.map_alert_text)
        val refusal = activity.getString(R.string.scanner_invalid_qr_code_message)
        StartTest.await("refusal") { alert.text?.toString()?.takeIf { it == refusal } }
        // The next scan finds its vehicle: the refusal goes.
        scanned("201")
        StartTest.await("vehicle details") { activity.supportFragmentManager.findFragmentByTag("VehicleDetails")?.view }
        // takeIf gives null when the alert is hidden, so the check passes if the alert is hidden
        // or shows other text.
        assertNotEquals(refusal, alert.text?.toString()?.takeIf { alert.isShown })
    }
}
