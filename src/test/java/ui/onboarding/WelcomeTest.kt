package ui.onboarding

import android.view.View
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.logIn
import app.jalritia.Rider.tap
import app.jalritia.Rider.welcome
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import app.map.StationsMapFragment
import no.talrebex.jalritia.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the welcome screen, as a signed-out start from the launcher shows it. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private val ServerSession.stations get() = (app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel

    // The screen does not wait for the start's synchronisation: the counts show once it has brought the stations.
    @Test
    fun showsTheLiveCountsAndLogInOpensThePhoneScreen() {
        val activity = Rider.onboarding()
        val binding = activity.welcome()
        val bikes = StartTest.await("live counts") { binding.availableBikesChip?.takeIf { it.visibility == View.VISIBLE } }
        val held = session.stations.stations.value!!.values.sumOf { it.availableVehicles }
        assertEquals(activity.getString(no.talrebex.jalritia.R.string.welcome_available_bikes, held), bikes.text.toString())

        activity.logIn()
        assertFalse(activity.viewModel.isNewUser)
    }

    @Test
    fun closeOpensTheMapPreview() {
        val activity = Rider.onboarding()
        tap(activity.welcome().mCloseAction)
        val map = activity.await<StationsMapFragment>("map preview")
        assertTrue(map.requireArguments().getBoolean("ARG_IS_IN_PREVIEW_MODE"))
    }
}
