package no.talrebex.jalritia.ui.onboarding

import android.content.Intent
import app.jalritia.ServerSession
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.onboarding.WelcomeFragment

/** J6: the onboarding host picks its first screen from the extras the splash screen gives it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRoutingTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private fun start(vararg extras: Pair<String, Boolean>): OnboardingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
    }

    @Test
    fun signedOutShowsTheWelcomeScreen() {
        val activity = start("key_is_auth_required" to true)
        val shown = StartTest.await("first screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        assertEquals(WelcomeFragment::class.java, shown.javaClass)
    }
}
