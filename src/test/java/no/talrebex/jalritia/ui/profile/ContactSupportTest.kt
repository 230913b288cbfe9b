package no.talrebex.jalritia.ui.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.jalritia.ServerSession
import app.profile.ui.ProfileFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J33: contact support from the profile: without the support chat, an email to the system's address; the chat's unread count. */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j33EmailSupportAndUnreadCount() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330003301") }
        // The "Intercom" sub-screen opens no chat while the chat is off: the account screen stays.
        val intent = Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", "Intercom")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val account = StartTest.await("account screen") { activity.supportFragmentManager.findFragmentByTag("Account") as? ProfileFragment }
        StartTest.await("account view") { account.view }
        activity.findViewById<View>(R.id.profileContactSupport).performClick()
        val email = StartTest.await("email") { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:support@example.org", email.data.toString())
        // The chat reports unread conversations: the profile shows their count, and hides it at none.
        val unread = activity.findViewById<TextView>(R.id.profileUnreadCount)
        account.viewModel.onCountUpdate(2)
        assertEquals(View.VISIBLE, unread.visibility)
        assertEquals("2", unread.text.toString())
        account.viewModel.onCountUpdate(0)
        assertEquals(View.GONE, unread.visibility)
    }
}
