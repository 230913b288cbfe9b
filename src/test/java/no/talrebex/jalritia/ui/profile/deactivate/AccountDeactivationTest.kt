/*
 * Signs in and stores the user, with partner data, as the remote returns it. It then starts
 * onboarding for an existing user and expects the deactivation notice in the fragment container.
 * Tapping keep must clear the deletion request in both the local user and the server's user map.
 * Onboarding then goes on to the terms screen.
 */
package no.talrebex.jalritia.ui.profile.deactivate

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.jalritia.ServerSession
import app.ui.terms.TermsUpdatedFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J13: an account whose deletion the user asked for shows the notice, and keeping it cancels the request. */
@RunWith(RobolectricTestRunner::class)
class AccountDeactivationTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j13TheDeletionRequestIsShownAndCancelled() {
        runBlocking {
            session.signIn()
            // This fetched user is the one the onboarding checks. It is expected to carry the
            // deletion request, which is why the notice shows first.
            session.users.setCurrentUser(session.remote.fetchUserWithPartner())
        }
        // With key_is_new_user set to false, the await below expects the deactivation notice as
        // the first screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java).putExtra("key_is_new_user", false)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        StartTest.await("deactivation notice") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? AccountDeactivationFragment }
        assertEquals(activity.getString(R.string.profile_deactivation_title_user), activity.findViewById<TextView>(R.id.deactivationHeader).text.toString())

        val keep = activity.findViewById<View>(R.id.deactivationKeepButton)
        assertEquals(View.VISIBLE, keep.visibility)
        keep.performClick()
        // The account is kept; the status check goes on, here to the terms the user has not agreed to.
        StartTest.await("terms screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TermsUpdatedFragment }
        // Both the local copy and the server record must lose the request. Checking only one could
        // hide a change that reached just one side.
        assertNull(session.users.currentUser!!.userDeletionRequest)
        assertNull(session.serverUser()["deletionRequest"])
    }
}
