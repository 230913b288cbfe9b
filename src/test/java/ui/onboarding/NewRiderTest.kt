/*
 * One continuous new-rider journey on a class-wide server session: the onboarding screen, the SMS
 * code read back from the fake server, the updated terms with both optional boxes ticked, and the
 * five-step profile wizard. The test ends by checking that the main activity was started and that
 * the server holds the entered data. Each stage waits for its fragment or view before touching it,
 * because the next screen appears only once the main looper has run.
 */
package ui.onboarding

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.binding.AbstractTermsUpdatedBinding
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.codeScreen
import app.jalritia.Rider.tap
import app.jalritia.ServerSession
import app.ui.terms.TermsUpdatedFragment
import java.time.Duration
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileInputFragment

/** J7 to J11 in a row: a new rider from the launcher to the main screen, tapping only controls that show their word. */
@RunWith(RobolectricTestRunner::class)
class NewRiderTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun aNewRiderGoesFromTheLauncherToTheMainScreen() {
        val activity = Rider.onboarding()
        val code = activity.codeScreen("3337654321").binding!!
        // The server keys the code by the international form, so "3337654321" is looked up as
        // "+393337654321".
        code.codeEditText.setText(session.server.codeSentTo("+393337654321"))
        tap(code.submitButton)

        val terms = DataBindingUtil.getBinding<AbstractTermsUpdatedBinding>(activity.await<TermsUpdatedFragment>("terms").requireView())!!
        tap(terms.newsBox)
        tap(terms.offersBox)
        tap(terms.acceptButton)

        val wizard = activity.await<ProfileInputFragment>("profile input")
        // Each poll idles the main looper for 100 ms and returns the view only once the current
        // step's child fragment holds that id, so asking for the next step's id also waits for the
        // step to change.
        fun <T : View> step(id: Int): T = StartTest.await("step") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            wizard.childFragmentManager.findFragmentById(R.id.profileDataContainer)?.view?.findViewById<T>(id)
        }
        // The Next button belongs to the activity, not to any step fragment, so this one reference
        // serves every step.
        val next = activity.findViewById<View>(R.id.profileDataNext)
        step<EditText>(R.id.firstNameInput).setText("Ada")
        step<EditText>(R.id.lastNameInput).setText("Lovelace")
        tap(next)
        step<EditText>(R.id.emailInput).setText("ada@example.org")
        tap(next)
        tap(step(R.id.genderOptionFemale))
        tap(next)
        step<EditText>(R.id.birthYearInput).setText("1990")
        tap(next)
        step<EditText>(R.id.postalCodeInput).setText("20121")
        tap(next)

        // Robolectric records started intents; await polls until the wizard has started one.
        val main = StartTest.await("main screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The server update can land after the main activity is started, so this waits until the
        // e-mail is present.
        val user = StartTest.await("the e-mail on the server") { session.serverUser().takeIf { it["email"] != null } }
        assertEquals("ada@example.org", user["email"])
        assertEquals(true, user["agreedToTerms"])
        assertTrue(session.users.currentUser!!.hasCompleteProfile(false))
    }
}
