package ui.smscode

import android.content.Intent
import app.jalritia.ServerSession
import app.onboarding.SupportScreen
import app.ui.terms.TermsUpdatedFragment
import kotlinx.coroutines.runBlocking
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

/** J9: the SMS code screen verifies the code the server sent and signs the user in. */
@RunWith(RobolectricTestRunner::class)
class SmsOtpAuthTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** The code screen, as the phone screen opens it once the server has sent a code. */
    private fun codeScreen(): SmsOtpAuthFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java).putExtra("key_is_auth_required", true)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        runBlocking { session.requestCode() }
        activity.viewModel.setNewUser(false)
        activity.viewModel.phoneNumber = ServerSession.PHONE
        activity.viewModel.navigation.value = SupportScreen
        return StartTest.await("code screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? SmsOtpAuthFragment }
    }

    @Test
    fun j9TheSentCodeSignsInAndGoesOnToTheTerms() {
        val binding = codeScreen().binding!!
        assertTrue(binding.resendText.text.contains("333"))
        binding.codeEditText.setText("12")
        assertFalse(binding.submitButton.isEnabled)
        binding.codeEditText.setText(session.server.codeSentTo(ServerSession.PHONE))
        assertTrue(binding.submitButton.isEnabled)
        binding.submitButton.performClick()
        // A user who has not agreed to the terms is shown them next.
        StartTest.await("terms screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TermsUpdatedFragment }
        assertEquals(session.users.currentUser!!.id!!.value, session.serverUser()["id"])
        assertTrue(session.auth.hasApiToken())
    }
}
