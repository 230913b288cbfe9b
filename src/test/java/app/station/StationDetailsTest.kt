package app.station

import app.graphql.AppComponent
import app.jalritia.ServerSession
import app.jalritia.util.LocationProvider
import app.ui.vehicle.VehicleSelectionAction
import com.mapbox.maps.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.Assert.assertEquals
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import app.jalritia.Rider.tap
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: the station sheet that a station marker opens. */
@RunWith(RobolectricTestRunner::class)
class StationDetailsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Taps the station's marker on the main screen's map and gives the sheet it opens. */
        fun openSheet(activity: MainActivity, stationId: String): StationDetailsFragment {
            val map = activity.getUrbanMapFragment()!!
            val mapView = map.requireView().findViewById<MapView>(R.id.map_view)
            StartTest.await("station marker") { mapView.pointAnnotations["station:$stationId"] }
            mapView.performMarkerClick("station:$stationId")
            return StartTest.await("station sheet") {
                (map.childFragmentManager.findFragmentByTag("StationSheet") as StationDetailsFragment?)?.takeIf { it.binding != null }
            }
        }

        /** The user adds a card (the billing stand-in set to paid) and stands at the station's coordinates. */
        fun addCardAndStandAt(session: ServerSession, lat: Double, lng: Double) {
            session.server.setBillingPaid(true)
            StartTest.offMain("card added") { session.remote.handleSetupIntentCharge(null, false) }
            // The app syncs the user too (the main screen's start, the payment methods): a sync sent before
            // the card was added stores its older user when it answers, so the user is fetched until the card holds.
            var fetch: Job? = null
            StartTest.await("card held") {
                session.users.currentUser?.paymentMethod ?: null.also {
                    if (fetch?.isActive != true) fetch = GlobalScope.async(Dispatchers.IO) { session.users.fetchAndSaveUser() }
                }
            }
            val location = (session.app.component() as AppComponent).locationProviderProvider.get() as LocationProvider
            location.onNewLocation(DefinedUserLocation(lat, lng, 120.0, 5.0, System.currentTimeMillis(), false))
        }

        /** A navigation app is installed, which opens "google.navigation:" addresses. */
        fun installNavigationApp(context: Context) {
            val app = ComponentName("com.example.navigation", "com.example.navigation.Navigate")
            shadowOf(context.packageManager).addActivityIfNotPresent(app)
            shadowOf(context.packageManager).addIntentFilterForActivity(app,
                IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation") })
        }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    @Test
    fun j16SheetShowsAvailabilityPricesFooterAndVehicles() {
        val sheet = openSheet(MainScreenTest.start(session), "dg1")
        val binding = sheet.binding!!
        StartTest.await("station name") { binding.stationName.text.toString().ifEmpty { null } }
        assertEquals("Central Station", binding.stationName.text.toString())
        StartTest.await("availability rows") { binding.availabilityContainer.getChildAt(0) }
        StartTest.await("trip prices") { binding.matrixContainerB.getChildAt(0) }
        // Without a card the footer asks for one.
        assertEquals(StationScreenState.ADD_CARD, sheet.stationDetailsViewModel.screenState.value)
        assertEquals("Add payment card", binding.footerAction.text.toString())
        // which opens the payment-method screen.
        binding.footerAction.performClick()
        MainScreenTest.openedProfile(sheet.requireActivity() as MainActivity, "PaymentMethods")

        // With a card, at the station, its vehicles are fetched and each can be unlocked.
        addCardAndStandAt(session, 45.4855, 9.2040)
        StartTest.await("vehicle list") { sheet.stationAdapter.itemCount.takeIf { it > 0 } }
        assertEquals(StationScreenState.AT_STATION, sheet.stationDetailsViewModel.screenState.value)
        assertEquals(listOf("v1", "v2"), sheet.stationAdapter.currentList.map { it.vehicleId })
        assertEquals(VehicleSelectionAction.UNLOCK, sheet.stationAdapter.currentList[0].action)
    }

    @Test
    fun j16DirectionsOpenTheNavigationAppAtTheStation() {
        val activity = MainScreenTest.start(session, "+393330003214")
        installNavigationApp(activity)
        val sheet = openSheet(activity, "dg1")
        tap(sheet.requireView().findViewById<View>(R.id.stationDirections))
        val started = StartTest.await("navigation app") { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("google.navigation:q=45.4855,9.204", started.data.toString())
    }
}
