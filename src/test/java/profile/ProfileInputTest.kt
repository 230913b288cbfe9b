package profile

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import app.graphql.AppComponent
import app.jalritia.Rider
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.jalritia.StationViewModel
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J11: the profile-data wizard takes the missing parts of the profile, e-mail included, and saves them. */
@RunWith(RobolectricTestRunner::class)
class ProfileInputTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private lateinit var activity: OnboardingActivity

    /** The step now shown in the wizard. */
    private fun step(id: Int): View = StartTest.await("step") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val wizard = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ProfileInputFragment
        wizard.childFragmentManager.findFragmentById(R.id.profileDataContainer)?.view?.findViewById<View>(id)
    }

    private fun next() = tap(activity.findViewById(R.id.profileDataNext))

    private fun wizard(phone: String = ServerSession.PHONE) {
        // The start's synchronisation has passed its signed-out steps (the stations come last), so
        // it loads no stale user over the one saved here.
        val stations = (session.app.component() as AppComponent).stationViewModelProvider.get() as StationViewModel
        StartTest.await("stations") { stations.stations.value?.ifEmpty { null } }
        runBlocking {
            session.signIn(phone)
            val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
            session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) }))
        }
        // As the launcher opens it for a signed-in user whose profile lacks data.
        activity = Rider.onboarding()
    }

    @Test
    fun j11TheEnteredProfileIsSavedAndTheMainScreenFollows() {
        wizard()
        (step(R.id.firstNameInput) as EditText).setText("Ada")
        (step(R.id.lastNameInput) as EditText).setText("Lovelace")
        next()
        (step(R.id.emailInput) as EditText).setText("ada@example.org")
        next()
        tap(step(R.id.genderOptionFemale))
        next()
        (step(R.id.birthYearInput) as EditText).setText("1990")
        next()
        (step(R.id.postalCodeInput) as EditText).setText("20121")
        next()

        val user = StartTest.await("saved profile") { session.users.currentUser?.takeIf { it.postalCode != null } }
        val main = StartTest.await("main screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("Ada Lovelace", user.name)
        assertEquals("ada@example.org", user.email)
        assertEquals(MemberGender.FEMALE, user.gender)
        assertEquals("20121", user.postalCode)
        assertEquals("1990", user.yearOfBirth)
        assertEquals("Ada Lovelace", session.serverUser()["name"])
    }

    // A name needs both its parts, each with more than blanks.
    @Test
    fun theNameStepNeedsBothParts() {
        wizard("+393330000031")
        val next = activity.findViewById<View>(R.id.profileDataNext)
        (step(R.id.firstNameInput) as EditText).setText("Ada")
        (step(R.id.lastNameInput) as EditText).setText(" ")
        assertFalse(next.isEnabled)
        (step(R.id.lastNameInput) as EditText).setText("Lovelace")
        assertTrue(next.isEnabled)
    }

    // An e-mail address needs the form of one.
    @Test
    fun theEmailStepNeedsAnAddress() {
        wizard("+393330000034")
        step(R.id.firstNameInput)
        tap(activity.findViewById(R.id.profileDataClose))
        val next = activity.findViewById<View>(R.id.profileDataNext)
        (step(R.id.emailInput) as EditText).setText("ada@")
        assertFalse(next.isEnabled)
        (step(R.id.emailInput) as EditText).setText("ada@example.org")
        assertTrue(next.isEnabled)
    }

    // A postal code needs four characters at least: a shorter one cannot be taken.
    @Test
    fun thePostalCodeNeedsFourCharacters() {
        wizard("+393330000032")
        val skip = activity.findViewById<View>(R.id.profileDataClose)
        for (input in listOf(R.id.firstNameInput, R.id.emailInput, R.id.genderOptionFemale, R.id.birthYearInput)) {
            step(input)
            tap(skip)
        }
        val next = activity.findViewById<View>(R.id.profileDataNext)
        (step(R.id.postalCodeInput) as EditText).setText("015")
        assertFalse(next.isEnabled)
        (step(R.id.postalCodeInput) as EditText).setText("0150")
        assertTrue(next.isEnabled)
    }

    // A year of birth runs from 1900 to this year: an earlier or a future year cannot be taken,
    // a valid one is saved on the server.
    @Test
    fun theYearOfBirthMustLieBetween1900AndNow() {
        wizard("+393330000033")
        val skip = activity.findViewById<View>(R.id.profileDataClose)
        for (input in listOf(R.id.firstNameInput, R.id.emailInput, R.id.genderOptionFemale)) {
            step(input)
            tap(skip)
        }
        val next = activity.findViewById<View>(R.id.profileDataNext)
        (step(R.id.birthYearInput) as EditText).setText("1899")
        assertFalse(next.isEnabled)
        (step(R.id.birthYearInput) as EditText).setText((java.util.Calendar.getInstance()[java.util.Calendar.YEAR] + 1).toString())
        assertFalse(next.isEnabled)
        (step(R.id.birthYearInput) as EditText).setText("1900")
        assertTrue(next.isEnabled)
        next()
        step(R.id.postalCodeInput)
        tap(skip)
        StartTest.await("saved year") { session.serverUser()["birthYear"]?.takeIf { it.toString() == "1900" } }
    }
}
