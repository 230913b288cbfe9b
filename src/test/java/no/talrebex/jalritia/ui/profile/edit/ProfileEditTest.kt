/*
 * Drives the profile edit form through two flows, both torn down by the main-screen helper. The
 * first signs in a rider with a complete profile and opens edit from the map's profile button. It
 * changes the gender spinner, saves, and checks that the server stored the new gender and that a
 * fresh launch still reaches the main screen. The second opens the edit sub-screen directly and
 * feeds the email and birth-year fields first bad and then good values. It follows the form's
 * email error and the save item's enabled state, then checks the saved values on the server.
 */
package no.talrebex.jalritia.ui.profile.edit

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import app.jalritia.Rider
import app.jalritia.ServerSession
import app.profile.edit.ProfileEditFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainScreenTest
import org.junit.After
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import profileedit.EmailError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J29: edit profile refuses a bad email or birth year and saves valid changes to the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        // Robolectric's legacy spinner shadow calls the selection listener on every setSelection,
        // which a device does not; the gender spinner and its observer would then loop.
        init { System.setProperty("robolectric.useRealSpinnerSelection", "true") }
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    /** A rider with a complete profile: edit profile shows the stored gender and saves the one chosen, so the next start stays on the main screen. */
    @Test
    fun theGenderIsShownAndSaved() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking {
            session.signIn("+393330003313")
            // The test agrees to every consent the loaded system lists and stores a complete
            // profile. That is why the final launch check can expect the main screen and not a
            // request for the profile.
            session.users.setCurrentUser(session.remote.saveLegalConsents(session.app.systemRepository.system.legalConsents.map { LegalConsentInput(it, true) }))
            session.users.saveUser(session.users.currentUser!!.copy(name = "Ada Rossi", email = "ada@example.org", yearOfBirth = "1990", postalCode = "20121", gender = MemberGender.FEMALE))
        }
        val activity = MainScreenTest.launch(session)
        Rider.tap(activity.getUrbanMapFragment()!!.requireView().findViewById(R.id.map_profile_button))
        val account = MainScreenTest.openedProfile(activity, "Account")
        Rider.tap(account.requireView().findViewById(R.id.profileEdit))
        val edit = StartTest.await("edit screen") { account.parentFragmentManager.findFragmentByTag("ProfileEdit")?.view }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the binding's first frame
        val gender = edit.findViewById<Spinner>(R.id.profileEditGender)
        assertEquals("Female", gender.selectedItem.toString())
        gender.setSelection(2) // Other
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the spinner reports the choice on its next layout
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_profile, 0)
        // The server's gender value is compared without regard to case. The await holds until the
        // save request has reached the server.
        StartTest.await("saved") { session.serverUser()["gender"]?.takeIf { it.toString().equals("other", true) } }
        // A fresh launch routes on the saved profile. If saving the gender had left the profile
        // incomplete, the launch would not reach the main screen.
        assertEquals(MainActivity::class.java.name, Rider.launch().component?.className)
    }

    @Test
    fun j29ValidatesThenSaves() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "ProfileEdit")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val email = StartTest.await("edit screen") { activity.findViewById<EditText>(R.id.profileEditEmail) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the binding's first frame
        val save = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.save_profile)
        val year = activity.findViewById<EditText>(R.id.profileEditYearOfBirth)

        // The view model is taken straight from the fragment, so the email error can be asserted
        // right after each setText without waiting.
        val form = (activity.supportFragmentManager.findFragmentByTag("ProfileEdit") as ProfileEditFragment).viewModel
        email.setText("not-an-email")
        assertEquals(EmailError.HINT, form.emailErrorAlias.value)
        assertTrue(save.isVisible)
        assertFalse(save.isEnabled)
        email.setText("rider@example.com")
        // The year 1899 is entered together with a valid email, so the disabled save below can
        // only come from the birth year.
        year.setText("1899")
        // With a valid address the email error reads EMPTY. The save stays disabled because of the
        // year.
        assertEquals(EmailError.EMPTY, form.emailErrorAlias.value)
        assertFalse(save.isEnabled)
        year.setText("1990")
        assertTrue(save.isEnabled)

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_profile, 0)
        StartTest.await("saved") { session.serverUser()["email"]?.takeIf { it == "rider@example.com" } }
        assertEquals(1990, session.serverUser()["birthYear"])
        // Once the server holds the edited values, the form has no pending changes. The save item
        // then hides, not just disables.
        StartTest.await("no changes left") { if (!save.isVisible) true else null }
    }
}
