package emailconfirmation

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import android.net.Uri
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import app.jalritia.Rider
import app.jalritia.Rider.await
import app.jalritia.Rider.tap
import java.time.Duration
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import screens.ConfirmStepFragment

/** J12: the confirmation link that the server mailed confirms the user's e-mail address. */
@RunWith(RobolectricTestRunner::class)
class EmailConfirmationTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    // Without a link (as a purchase by a rider whose address is not confirmed opens it), the screen
    // names the address the link went to and can send it again.
    @Test
    fun withoutTheLinkTheScreenNamesTheAddress() {
        runBlocking {
            session.signIn("+393330000041")
            session.users.updateContact("ada@example.org")
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false).putExtra("key_is_email_confirmation", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val view = StartTest.await("confirmation screen") { (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EmailConfirmationFragment)?.view }
        assertEquals(activity.getString(R.string.email_confirmation_title), view.findViewById<TextView>(R.id.confirmationTitle).text.toString())
        val message = StartTest.await("message") { view.findViewById<TextView>(R.id.confirmationMessage).text.toString().ifEmpty { null } }
        assertEquals(activity.getString(R.string.email_confirmation_message, "ada@example.org"), message)
        val before = session.serverUser()["emailToken"]
        tap(view.findViewById(R.id.confirmationPositiveButton))
        StartTest.await("new link") { session.serverUser()["emailToken"]?.takeIf { it != before } }
    }

    private var main: ActivityController<MainActivity>? = null

    /** Destroys the main screen, so that its view models stop polling, and drops the WorkManager that kept this test's App. */
    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun j12TheMailedLinkConfirmsTheAddress() {
        runBlocking {
            session.signIn()
            val consents = StartTest.await("legal consents") { session.app.systemRepository.system.legalConsents.ifEmpty { null } }
            session.users.setCurrentUser(session.remote.saveLegalConsents(consents.map { LegalConsentInput(it, true) }))
            session.users.saveUser(session.users.currentUser!!.copy(name = "Ada Lovelace", email = "ada@example.org",
                yearOfBirth = "1990", postalCode = "20121", gender = MemberGender.FEMALE))
            session.users.updateContact("ada@example.org")
        }
        val token = session.serverUser()["emailToken"] as String
        // The mailed link opens the app: the launcher hands it to the main screen, which hands it on to onboarding.
        val link = Rider.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/confirm-email/$token")))
        main = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val onboarding = StartTest.await("onboarding") {
            shadowOf(main!!.get()).nextStartedActivity?.takeIf { it.component?.className == OnboardingActivity::class.java.name }
        }
        val activity = Rider.open<OnboardingActivity>(onboarding)
        val step = activity.await<ConfirmStepFragment>("confirmation step")
        // It tells of the address, not of a purchase.
        assertEquals(activity.getString(R.string.email_confirmed_message), ((step.view as ViewGroup).getChildAt(0) as TextView).text.toString())
        assertTrue(session.users.currentUser!!.isEmailConfirmed)
        assertEquals(true, session.serverUser()["emailConfirmed"])
    }
}
