/*
 * Checks the terms screen that onboarding shows to a signed-in rider who has not yet agreed to the
 * terms. termsScreen signs in on the shared server session, waits for the system's legal consents,
 * opens onboarding and returns the terms fragment's data binding. Each test then ticks the
 * required box and taps accept, and checks both the local user and the server's record of the
 * rider. The offline test passes a different phone number, so it reads a different server user
 * from the one the first test updates.
 */
package app.ui.terms

import android.net.ConnectivityManager
import androidx.databinding.DataBindingUtil
import app.binding.AbstractTermsUpdatedBinding
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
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
import org.robolectric.shadows.ShadowToast
import profile.ProfileInputFragment

/** J10: a signed-in user who has not agreed to the terms agrees to them before going on. */
@RunWith(RobolectricTestRunner::class)
class TermsUpdatedTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** The terms screen, as the launcher opens it for a signed-in user who has not agreed to them. */
    private fun termsScreen(phone: String = ServerSession.PHONE): AbstractTermsUpdatedBinding {
        // signIn suspends, so runBlocking makes it finish before onboarding opens; the launcher
        // then finds a user who is already signed in.
        runBlocking { session.signIn(phone) }
        // await treats null as "not yet", so ifEmpty turns an empty consent list into null and
        // keeps polling until the system has loaded its consents.
        StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        activity = Rider.onboarding()
        // The binding comes from the fragment's inflated view; the !! fails the test at once if
        // that view was not inflated through data binding.
        return DataBindingUtil.getBinding(activity.await<TermsUpdatedFragment>("terms screen").requireView())!!
    }

    @Test
    fun j10TheRequiredTermsAreAgreedAndSaved() {
        val binding = termsScreen()
        assertFalse(binding.acceptButton.isEnabled)
        // The data-sharing box stands first and is not required; the terms' box is.
        assertEquals(activity.getString(R.string.consent_send_data), Rider.word(binding.newsBox))
        // offersBox is the required terms box, so ticking it alone is enough to enable accept.
        tap(binding.offersBox)
        // Flushes pending binding updates at once, so the button's enabled state reflects the tick
        // before the next assertion reads it.
        binding.executePendingBindings()
        assertTrue(binding.acceptButton.isEnabled)
        tap(binding.acceptButton)
        // Reaching the profile input screen shows that onboarding moved past the terms after the
        // save.
        activity.await<ProfileInputFragment>("profile input")
        assertEquals(true, session.users.currentUser!!.agreedToTerms)
        assertEquals(true, session.serverUser()["agreedToTerms"])
    }

    @Test
    fun offlineTheTermsAreNotSaved() {
        val binding = termsScreen("+393330000021")
        // Calls onLost on every network callback the app registered, handing each a fresh shadow
        // network, so the app sees the connection drop without a real network change.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        tap(binding.offersBox)
        tap(binding.acceptButton)
        // Waits until any toast has been shown, then checks that its text is the offline message.
        StartTest.await("message") { ShadowToast.getTextOfLatestToast() }
        assertEquals(activity.getString(R.string.error_app_offline_save_consent), ShadowToast.getTextOfLatestToast())
        assertEquals(false, session.serverUser()["agreedToTerms"])
        // The rider stays on the terms screen, because the fragment container still holds
        // TermsUpdatedFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is TermsUpdatedFragment)
    }
}
