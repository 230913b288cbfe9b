package onboarding

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import app.jalritia.ServerSession
import app.onboarding.HelpScreen
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import ui.smscode.SmsOtpAuthFragment

/** J8: the phone screen asks the server for an SMS code, as sign-in or sign-up. */
@RunWith(RobolectricTestRunner::class)
class PhoneAuthTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** The phone screen, opened as the welcome screen opens it (sign-in) or the products screen (sign-up). */
    private fun phoneScreen(signUp: Boolean): OnboardingFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java).putExtra("key_is_auth_required", true)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        activity.viewModel.setNewUser(signUp)
        activity.viewModel.navigation.value = HelpScreen
        return StartTest.await("phone screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? OnboardingFragment }
    }

    @Test
    fun j8ANumberGetsAnSmsCodeAndTheCodeScreen() {
        val binding = phoneScreen(signUp = false).binding!!
        assertFalse(binding.loginButton.isEnabled)
        binding.phoneNumberInput.setText("3331234567")
        assertTrue(binding.loginButton.isEnabled)
        binding.loginButton.performClick()
        StartTest.await("SMS screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? SmsOtpAuthFragment }
        assertNotNull(session.server.codeSentTo("+393331234567"))
        assertEquals("+393331234567", activity.viewModel.phoneNumber)
    }

    // Sign-up: the number alone is not enough while a required consent is unticked; the consents
    // go with the request, and the server keeps them once the code is verified.
    @Test
    fun signUpNeedsTheRequiredConsent() {
        val binding = phoneScreen(signUp = true).binding!!
        binding.phoneNumberInput.setText("3339876543")
        assertEquals(View.VISIBLE, binding.termsCheckBox.visibility)
        assertFalse(binding.loginButton.isEnabled)
        binding.termsCheckBox.performClick()
        assertTrue(binding.loginButton.isEnabled)
        binding.loginButton.performClick()
        StartTest.await("SMS screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? SmsOtpAuthFragment }
        assertEquals(true, runBlocking { session.verify(session.server.codeSentTo("+393339876543")) }.user.agreedToTerms)
    }

    @Test
    fun offlineNoCodeIsAskedFor() {
        val fragment = phoneScreen(signUp = false)
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        fragment.binding!!.phoneNumberInput.setText("3335550000")
        fragment.binding!!.loginButton.performClick()
        val shown = fragment.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text
        assertEquals(activity.getString(R.string.no_internet), shown.toString())
        assertNull(session.server.codeSentTo("+393335550000"))
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }
}
