package no.talrebex.jalritia.ui.onboarding

import android.content.Intent
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import profile.ProfileInputFragment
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

    /** Signed in and agreed to the terms, with [profile] applied to the saved user. */
    private fun signedIn(phone: String, profile: (User) -> User) = runBlocking {
        session.signIn(phone)
        val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) }))
        session.users.saveUser(profile(session.users.currentUser!!))
    }

    // The account check of an existing user: an incomplete profile is asked for, a complete one
    // goes on to the main screen.
    @Test
    fun anIncompleteProfileIsAskedFor() {
        signedIn("+393330000011") { it.copy(name = "Ada Lovelace") }
        val activity = start("key_is_new_user" to false)
        StartTest.await("profile input") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProfileInputFragment }
    }

    @Test
    fun aCompleteProfileGoesToTheMainScreen() {
        signedIn("+393330000012") { it.copy(name = "Ada Lovelace", email = "ada@example.org", yearOfBirth = "1990", postalCode = "20121", gender = MemberGender.FEMALE) }
        val activity = start("key_is_new_user" to false)
        val main = StartTest.await("main screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }
}
