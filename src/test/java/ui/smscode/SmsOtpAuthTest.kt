package ui.smscode

import android.net.ConnectivityManager
import android.widget.TextView
import app.jalritia.ServerSession
import app.jalritia.Rider
import app.jalritia.Rider.codeScreen
import app.jalritia.Rider.tap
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** J9: the SMS code screen verifies the code the server sent and signs the user in. */
@RunWith(RobolectricTestRunner::class)
class SmsOtpAuthTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** The code screen, as the phone screen opens it from the launcher's welcome screen once the server has sent a code. */
    private fun codeScreen(phone: String = ServerSession.PHONE): SmsOtpAuthFragment {
        activity = Rider.onboarding()
        return activity.codeScreen(phone.removePrefix("+39"))
    }

    @Test
    fun j9TheSentCodeSignsInAndGoesOnToTheTerms() {
        val binding = codeScreen().binding!!
        assertTrue(binding.resendText.text.contains("333"))
        assertEquals(activity.getString(R.string.sms_code_hint), binding.codeLayout.hint.toString())
        binding.codeEditText.setText("12")
        assertFalse(binding.submitButton.isEnabled)
        binding.codeEditText.setText(session.server.codeSentTo(ServerSession.PHONE))
        assertTrue(binding.submitButton.isEnabled)
        tap(binding.submitButton)
        StartTest.await("signed in") { session.users.currentUser }
        // A user who has not agreed to the terms is shown them next.
        StartTest.await("terms screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TermsUpdatedFragment }
        assertEquals(session.users.currentUser!!.id!!.value, session.serverUser()["id"])
        assertTrue(session.auth.hasApiToken())
    }

    /** Submits [code] and gives the message the screen shows; the screen stays and no one is signed in. */
    private fun refused(fragment: SmsOtpAuthFragment, code: String): String {
        fragment.binding!!.codeEditText.setText(code)
        tap(fragment.binding!!.submitButton)
        val snackbar = StartTest.await("error message") { fragment.smsRetriever }
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertFalse(session.auth.hasApiToken())
        return snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
    }

    @Test
    fun aWrongCodeIsRefused() {
        val fragment = codeScreen("+393330000001")
        val wrong = session.server.codeSentTo("+393330000001").reversed() + "0"
        assertEquals(activity.getString(R.string.error_phone_verification_code), refused(fragment, wrong))
    }

    // With no verification kept (it is gone), the code counts as expired.
    @Test
    fun withoutAVerificationTheCodeHasExpired() {
        val fragment = codeScreen("+393330000003")
        runBlocking { session.auth.writeToken(null) }
        val shown = refused(fragment, session.server.codeSentTo("+393330000003"))
        assertEquals(activity.getString(R.string.error_phone_verification_expired), shown)
    }

    @Test
    fun offlineTheCodeIsNotSent() {
        val fragment = codeScreen("+393330000002")
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        assertEquals(activity.getString(R.string.error_network), refused(fragment, session.server.codeSentTo("+393330000002")))
    }
}
