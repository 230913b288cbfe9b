package no.talrebex.jalritia.ui.onboarding

import app.graphql.AppComponent
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.codeScreen
import app.jalritia.Rider.tap
import app.jalritia.Rider.welcome
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileInputFragment

/** J6: the onboarding host shows the welcome screen to a signed-out start, and checks the account of a rider who logs in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRoutingTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun signedOutShowsTheWelcomeScreen() {
        Rider.onboarding().welcome()
    }

    /**
     * A returning rider: the server holds +39 [number], agreed to the terms, with [profile]; this
     * device is signed out. The rider logs in from the launcher and gives the code: the onboarding.
     */
    private fun logsIn(number: String, profile: (User) -> User): OnboardingActivity {
        // The start's synchronisation has passed its signed-out steps (the stations come last).
        val stations = (session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel
        StartTest.await("stations") { stations.stations.value?.ifEmpty { null } }
        runBlocking {
            session.signIn("+39$number")
            val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
            session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) }))
            session.users.saveUser(profile(session.users.currentUser!!))
            session.auth.clearApiToken()
            session.users.setCurrentUser(null)
        }
        val activity = Rider.onboarding()
        val code = activity.codeScreen(number).binding!!
        code.codeEditText.setText(session.server.codeSentTo("+39$number"))
        tap(code.submitButton)
        return activity
    }

    // The account check after the code: an incomplete profile is asked for (by a fresh onboarding,
    // as the phone and code screens stand on the back stack), a complete one goes on to the main
    // screen.
    @Test
    fun anIncompleteProfileIsAskedFor() {
        val activity = logsIn("3330000011") { it.copy(name = "Ada Lovelace") }
        val input = StartTest.await("profile input") { shadowOf(activity).nextStartedActivity }
        assertTrue(input.getBooleanExtra("key_is_profile_input", false))
        Rider.open<OnboardingActivity>(input).await<ProfileInputFragment>("profile input")
    }

    @Test
    fun aCompleteProfileGoesToTheMainScreen() {
        val activity = logsIn("3330000012") { it.copy(name = "Ada Lovelace", email = "ada@example.org", yearOfBirth = "1990", postalCode = "20121", gender = MemberGender.FEMALE) }
        val main = StartTest.await("main screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }
}
