package app.ui.terms

import android.content.Intent
import android.net.ConnectivityManager
import androidx.databinding.DataBindingUtil
import app.binding.AbstractTermsUpdatedBinding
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** The terms screen, as the account check of an existing user's start shows it. */
    private fun termsScreen(phone: String = ServerSession.PHONE): AbstractTermsUpdatedBinding {
        runBlocking { session.signIn(phone) }
        StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java).putExtra("key_is_new_user", false)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val terms = StartTest.await("terms screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TermsUpdatedFragment }
        return DataBindingUtil.getBinding(terms.requireView())!!
    }

    @Test
    fun j10TheRequiredTermsAreAgreedAndSaved() {
        val binding = termsScreen()
        assertFalse(binding.acceptButton.isEnabled)
        binding.offersBox.performClick()
        binding.executePendingBindings()
        assertTrue(binding.acceptButton.isEnabled)
        binding.acceptButton.performClick()
        StartTest.await("profile input") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProfileInputFragment }
        assertEquals(true, session.users.currentUser!!.agreedToTerms)
        assertEquals(true, session.serverUser()["agreedToTerms"])
    }

    @Test
    fun offlineTheTermsAreNotSaved() {
        val binding = termsScreen("+393330000021")
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        binding.offersBox.performClick()
        binding.acceptButton.performClick()
        StartTest.await("message") { ShadowToast.getTextOfLatestToast() }
        assertEquals(activity.getString(R.string.error_app_offline_save_consent), ShadowToast.getTextOfLatestToast())
        assertEquals(false, session.serverUser()["agreedToTerms"])
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is TermsUpdatedFragment)
    }
}
