package app.trip

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.graphql.AppComponent
import app.jalritia.ServerSession
import app.jalritia.util.LocationProvider
import app.station.StationDetailsFragment
import app.station.StationDetailsTest
import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui.vehicle.VehicleSheetTest.Companion.texts
import qrscanner.LiveBarcodeScanningActivity
import org.robolectric.Shadows.shadowOf
import app.binding.VehicleDetailsBinding
import app.jalritia.Rider.tap
import app.ui.vehicle.VehicleDetailsFragment
import app.ui.vehicle.VehicleSelectionAction
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.Trip.TripStatus
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21: a trip started from the station sheet's unlock on the main screen, and its refusals. */
@RunWith(RobolectricTestRunner::class)
class StartTripTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** The main screen of a rider with a card, standing at Central Station, its sheet open. */
        fun atCentralStation(session: ServerSession, phone: String): Pair<MainActivity, StationDetailsFragment> {
            val activity = MainScreenTest.start(session, phone)
            val sheet = StationDetailsTest.openSheet(activity, "dg1")
            StationDetailsTest.addCardAndStandAt(session, 45.4855, 9.2040)
            return activity to sheet
        }

        /**
         * The sheet's unlock of a vehicle of [category]: the rider taps the category's availability row,
         * then the first vehicle row of that category (UNLOCK), then the unlock on the details it opens.
         */
        fun unlock(sheet: StationDetailsFragment, category: VehicleCategory = VehicleCategory.EBIKE) {
            val model = sheet.stationDetailsViewModel
            val binding = sheet.binding!!
            val index = StartTest.await("$category availability") {
                model.availability.value?.items?.indexOfFirst { it.data.style.category == category }?.takeIf { it >= 0 }
            }
            tap(StartTest.await("$category availability row") { binding.availabilityContainer.getChildAt(index) })
            val row = StartTest.await("$category vehicle row") {
                val ofCategory = model.vehicles.value.orEmpty().filter { it.category == category }.map { it.id }
                sheet.stationAdapter.currentList.indexOfFirst { it.vehicleId in ofCategory && it.action == VehicleSelectionAction.UNLOCK }
                    .takeIf { it >= 0 }?.let { binding.recyclerView.findViewHolderForAdapterPosition(it)?.itemView }
            }
            tap(row)
            tapDetailsUnlock(sheet.requireActivity())
        }

        /** Taps the unlock of the vehicle details that opened. */
        fun tapDetailsUnlock(activity: FragmentActivity) {
            val details = StartTest.await("vehicle details") {
                (activity.supportFragmentManager.findFragmentByTag("VehicleDetails") as VehicleDetailsFragment?)?.view
            }
            val unlock = DataBindingUtil.getBinding<VehicleDetailsBinding>(details)!!.unlockButton
            tap(StartTest.await("unlock offered") { unlock.takeIf { it.isEnabled } })
        }

        /** The vehicle details show the refusal [message] (the server's reason); the rider goes back from them. */
        fun refused(activity: MainActivity, message: Int) {
            val expected = activity.getString(message)
            StartTest.await("refusal $expected") { texts(activity.window.decorView).takeIf { expected in it } }
            activity.onBackPressedDispatcher.onBackPressed()
            StartTest.await("details closed") { activity.supportFragmentManager.findFragmentByTag("VehicleDetails")?.let { null } ?: true }
        }

        /** The sheet's unlock, and the trip it starts. */
        fun ride(session: ServerSession, sheet: StationDetailsFragment, category: VehicleCategory = VehicleCategory.EBIKE): Trip {
            unlock(sheet, category)
            val fragments = sheet.requireActivity().supportFragmentManager
            StartTest.await("details closed") { if (fragments.findFragmentByTag("VehicleDetails") == null) true else null }
            return StartTest.await("trip") { session.app.tripRepository.currentTrip }
        }

        fun banner(activity: MainActivity): View =
            StartTest.await("trip banner") { activity.supportFragmentManager.findFragmentByTag("ActiveTripBanner")?.view }

        /** Waits until the banner's title reads [text]. */
        fun awaitTitle(banner: View, text: String) {
            val title = banner.findViewById<TextView>(R.id.activeTripTitle)
            StartTest.await("banner title $text") { title.text.toString().takeIf { it == text } }
        }

        /** The rider stands at [lat], [lng], as the location provider hears it. */
        fun standAt(session: ServerSession, lat: Double, lng: Double) {
            val location = (session.app.component() as AppComponent).locationProviderProvider.get() as LocationProvider
            location.onNewLocation(DefinedUserLocation(lat, lng, 120.0, 5.0, System.currentTimeMillis(), false))
        }

        /** The error the trip screens show, its dialog closed again. */
        fun shownError(activity: MainActivity): String {
            val dialog = StartTest.await("error dialog") {
                activity.supportFragmentManager.findFragmentByTag("GENERIC_ERROR_TAG") as DialogFragment?
            }
            val text = dialog.requireArguments().getString("errorExplicitDetail")!!
            dialog.dismissNow()
            return text
        }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j21UnlockAtStationStartsTheTrip() {
        val (activity, sheet) = atCentralStation(session, "+393330000021")
        val trip = ride(session, sheet)
        assertEquals(TripStatus.IN_PROGRESS, trip.tripStatus)
        assertEquals(VehicleCategory.EBIKE, trip.vehicle?.category)
        assertEquals(trip.id.value, session.server.state().currentTrip(session.serverUser())!!["id"])
        // The trip started at the station, and no starting screen stays open once it is under way.
        assertEquals("dg1", trip.startStationId)
        awaitTitle(banner(activity), "You have a bike")
        assertNull(activity.supportFragmentManager.findFragmentByTag("Trip starting"))
    }

    @Test
    fun j21RefusedUnlocksShowTheServersReason() {
        val (activity, sheet) = atCentralStation(session, "+393330000121")
        val user = session.serverUser() as MutableMap<String, Any?>
        val subscription = user["currentSubscription"] as MutableMap<String, Any?>
        subscription["state"] = "DEACTIVATED"
        unlock(sheet, VehicleCategory.BIKE)
        refused(activity, R.string.error_subscription_inactive_message)
        assertNull(session.app.tripRepository.currentTrip)

        val card = user["paymentMethod"] as Map<String, Any?>
        user["paymentMethod"] = card + ("expired" to true)
        subscription["state"] = "ACTIVATED"
        unlock(sheet, VehicleCategory.BIKE)
        refused(activity, R.string.error_user_card_expired_message)

        user["paymentMethod"] = card
        ride(session, sheet, VehicleCategory.BIKE)
        // One vehicle at a time: a second unlock (the sheet offers none on a trip: a scanned bike's) is refused, and the trip goes on.
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        standAt(session, 45.4855, 9.2040)
        val map = activity.getUrbanMapFragment()!!
        tap(StartTest.await("scan button") { map.view?.findViewById<View>(R.id.map_scan_qr_button)?.takeIf { it.isShown } })
        val scanner = StartTest.await("scanner") { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == LiveBarcodeScanningActivity::class.java.name } }
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(LiveBarcodeScanningActivity.EXTRA_QR_CODE, "102"))
        tapDetailsUnlock(activity)
        refused(activity, R.string.platform_error__max_bikes_count_reached)
        assertEquals(TripStatus.IN_PROGRESS, session.app.tripRepository.currentTrip?.tripStatus)
    }
}
