package no.talrebex.jalritia.ui.profile

import android.content.DialogInterface
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.about.AboutFragment
import app.jalritia.Rider
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.main.MainScreenTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J28: the profile screen opens its sub-screens, and sign-out drops the session and goes to onboarding. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @After
    fun tearDown() = MainScreenTest.finish()

    /** The map's Profile button opens the account screen, which shows the system's support phone as a tel: link. */
    @Test
    fun theSupportPhoneShowsOnTheProfile() {
        val activity = MainScreenTest.start(session, "+393330003314")
        Rider.tap(activity.getUrbanMapFragment()!!.requireView().findViewById(R.id.map_profile_button))
        val account = MainScreenTest.openedProfile(activity, "Account")
        val phone = StartTest.await("support phone") { account.requireView().findViewById<TextView>(R.id.profileSubtitleText).takeIf { it.text.isNotEmpty() } }
        assertEquals("+39 02 0000 0000", phone.text.toString())
        assertEquals("tel:+390200000000", phone.urls.single().url)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun j28SubScreenAndSignOut() {
        // Signed in once the cold start has loaded the system, as the main screen opens it.
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
        synchronized(session.server.state()) { (session.serverUser() as MutableMap<String, Any?>)["name"] = "Ada Rossi" }
        runBlocking { session.users.syncCurrentUser() }
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        StartTest.await("account screen") { activity.supportFragmentManager.findFragmentByTag("Account")?.view }
        // The header shows the rider: name and phone.
        StartTest.await("header") { activity.findViewById<View>(R.id.profileHeader).takeIf { it.visibility == View.VISIBLE } }
        StartTest.await("rider's name") { activity.findViewById<TextView>(R.id.profileHeaderTitle).text.takeIf { it == "Ada Rossi" } }
        assertEquals(ServerSession.PHONE, activity.findViewById<TextView>(R.id.profileHeaderSubtitle).text.toString().replace(" ", ""))
        activity.findViewById<View>(R.id.profileAbout).performClick()
        StartTest.await("about") { activity.supportFragmentManager.findFragmentByTag("About") as? AboutFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        StartTest.await("account again") { activity.findViewById<View>(R.id.profileSignOut) }.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = StartTest.await("onboarding") { shadowOf(activity).nextStartedActivity }
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("key_is_auth_required", false))
        // The session's token is gone (a user refresh still in flight may store the user again).
        StartTest.await("signed out") { if (!session.app.authRepository.hasApiToken()) true else null }
    }
}
