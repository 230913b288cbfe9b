package ui.onboarding

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.WelcomeOnboardingBinding
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import app.graphql.AppComponent
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J7: the welcome screen, as a signed-out start shows it. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private val ServerSession.stations get() = (app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel

    @Test
    fun showsTheLiveCountsAndSignInOpensThePhoneScreen() {
        // The app's start synchronises the stations, whose counts the screen shows.
        StartTest.await("stations") { session.stations.stations.value?.ifEmpty { null } }
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("key_is_auth_required", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val welcome = StartTest.await("welcome") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? WelcomeFragment }
        val binding = DataBindingUtil.getBinding<WelcomeOnboardingBinding>(welcome.requireView())!!
        val bikes = StartTest.await("live counts") { binding.availableBikesChip?.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(bikes.text.isNotEmpty())

        binding.mHelpButton.performClick()
        val phone = StartTest.await("phone screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? onboarding.OnboardingFragment }
        assertFalse(activity.viewModel.isNewUser)
        assertEquals(phone, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }
}
