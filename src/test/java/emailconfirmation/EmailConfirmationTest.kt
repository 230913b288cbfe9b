package emailconfirmation

import android.content.Intent
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import screens.ConfirmStepFragment

/** J12: the confirmation link that the server mailed confirms the user's e-mail address. */
@RunWith(RobolectricTestRunner::class)
class EmailConfirmationTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j12TheMailedLinkConfirmsTheAddress() {
        runBlocking {
            session.signIn()
            session.users.updateContact("ada@example.org")
        }
        val token = session.serverUser()["emailToken"] as String
        // As the main screen hands a confirm-email link on to onboarding.
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_is_email_confirmation", true)
            .putExtra("DEEPLINK_INTENT_KEY", "https://app.example/confirm-email/$token")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        StartTest.await("confirmation step") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ConfirmStepFragment }
        assertTrue(session.users.currentUser!!.isEmailConfirmed)
        assertEquals(true, session.serverUser()["emailConfirmed"])
    }
}
