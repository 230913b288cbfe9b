/*
 * Each test reaches the phone screen through phoneScreen, types a number, taps the log-in button
 * and then checks both the screen and what the fake server recorded. The server session is a class
 * rule, so all three tests share it; each uses its own number, so codeSentTo for that number sees
 * only that test's request. phoneScreen also sets activity, so it must run before any line reads
 * activity.
 */
package onboarding

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import app.jalritia.ServerSession
import androidx.recyclerview.widget.RecyclerView
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.logIn
import app.jalritia.Rider.tap
import app.jalritia.Rider.welcome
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
import org.robolectric.RobolectricTestRunner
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

    /**
     * Set by phoneScreen; reading it before that call throws, because the field is lateinit.
     */
    private lateinit var activity: OnboardingActivity

    /** The phone screen, opened from the launcher's welcome screen by its log-in (sign-in) or through the products (sign-up). */
    private fun phoneScreen(signUp: Boolean): OnboardingFragment {
        activity = Rider.onboarding()
        // ifEmpty turns an empty consent list into null, so await keeps polling until the start's
        // synchronisation has delivered the consents.
        StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        if (!signUp) return activity.logIn()
        tap(activity.welcome().mLoginButton)
        // The list must hold at least one child before getChildAt(0) below, which would otherwise
        // return null.
        val products = StartTest.await("products") { activity.findViewById<RecyclerView>(R.id.productsList)?.takeIf { it.childCount > 0 } }
        tap(products.getChildAt(0).findViewById(R.id.productPurchaseButton))
        return activity.await("phone screen")
    }

    @Test
    fun j8ANumberGetsAnSmsCodeAndTheCodeScreen() {
        val binding = phoneScreen(signUp = false).binding!!
        assertFalse(binding.loginButton.isEnabled)
        // The number is typed without a country code; the asserts below find it stored with the
        // +39 prefix, so "3331234567" becomes "+393331234567".
        binding.phoneNumberInput.setText("3331234567")
        assertTrue(binding.loginButton.isEnabled)
        tap(binding.loginButton)
        activity.await<SmsOtpAuthFragment>("SMS screen")
        assertNotNull(session.server.codeSentTo("+393331234567"))
        assertEquals("+393331234567", activity.viewModel.phoneNumber)
    }

    // Sign-up: the number alone is not enough while a required consent is unticked; the consents
    // go with the request, and the server keeps them once the code is verified.
    @Test
    fun signUpNeedsTheRequiredConsent() {
        val binding = phoneScreen(signUp = true).binding!!
        binding.phoneNumberInput.setText("3339876543")
        // The terms box shows only on the sign-up path, and the button stays disabled while the
        // box is unticked, even with a number typed.
        assertEquals(View.VISIBLE, binding.termsCheckBox.visibility)
        assertFalse(binding.loginButton.isEnabled)
        tap(binding.termsCheckBox)
        assertTrue(binding.loginButton.isEnabled)
        tap(binding.loginButton)
        activity.await<SmsOtpAuthFragment>("SMS screen")
        // Verifying with the code that the server sent returns the user; agreedToTerms being true
        // shows that the ticked consent travelled with the code request.
        assertEquals(true, runBlocking { session.verify(session.server.codeSentTo("+393339876543")) }.user.agreedToTerms)
    }

    @Test
    fun offlineNoCodeIsAskedFor() {
        val fragment = phoneScreen(signUp = false)
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        // Every registered network callback hears the network lost, so the app's connectivity
        // listeners see the device as offline.
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        fragment.binding!!.phoneNumberInput.setText("3335550000")
        tap(fragment.binding!!.loginButton)
        val shown = fragment.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text
        assertEquals(activity.getString(R.string.no_internet), shown.toString())
        // No code was asked for, and the phone screen is still the fragment in the container, so
        // the flow did not advance.
        assertNull(session.server.codeSentTo("+393335550000"))
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }
}
