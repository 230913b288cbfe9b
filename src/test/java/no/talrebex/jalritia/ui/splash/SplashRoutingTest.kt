package no.talrebex.jalritia.ui.splash

import android.content.Intent
import android.net.Uri
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.ServerSession
import app.map.StationsMapFragment
import no.talrebex.jalritia.model.MemberGender
import profile.ProfileInputFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.model.LegalConsentInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2: the launcher activity routes to sign-in, the terms, the profile input or the main screen and hands a deep link on. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) = Rider.launch(intent)

    @Test
    fun signedOutGoesToSignInWithTheDeepLink() {
        val next = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/stations/dg1")))
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("key_is_auth_required", false))
        assertEquals("https://app.example/stations/dg1", next.getStringExtra("DEEPLINK_INTENT_KEY"))
        // Onboarding shows the station on the map preview.
        val map = Rider.open<OnboardingActivity>(next).await<StationsMapFragment>("map preview")
        assertEquals("dg1", map.requireArguments().getString("ARG_SELECT_STATION_ID"))
    }

    // Signed in, a user who has not agreed to the terms goes through onboarding's account check;
    // once agreed, one whose profile lacks data to the profile input; with a complete profile, to
    // the main screen.
    @Test
    fun signedInGoesToTheTermsTheProfileInputThenTheMainScreen() {
        runBlocking { session.signIn() }
        val onboarding = launch()
        assertEquals(OnboardingActivity::class.java.name, onboarding.component?.className)
        assertFalse(onboarding.getBooleanExtra("key_is_new_user", true))

        val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
        runBlocking { session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) })) }
        val input = launch()
        assertTrue(input.getBooleanExtra("key_is_profile_input", false))
        Rider.open<OnboardingActivity>(input).await<ProfileInputFragment>("profile input")

        runBlocking { session.users.saveUser(session.users.currentUser!!.copy(name = "Ada Lovelace", email = "ada@example.org",
            yearOfBirth = "1990", postalCode = "20121", gender = MemberGender.FEMALE)) }
        val main = launch()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
