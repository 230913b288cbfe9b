/*
 * Signs in against the shared server session and opens the profile screen. It taps through to the
 * about screen and checks the version text. It then follows the how-it-works link into the web
 * view activity and checks that the activity loads the URL carried in its intent.
 */
package app.about

import android.webkit.WebView
import android.widget.TextView
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J31: the about screen shows the version and opens the system's web pages; J34: in the in-app web page. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    companion object {
        /**
         * As a class rule, the server starts once before this class's tests and is shared by all
         * of them.
         */
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j31VersionAndHowItWorksLink() {
        // ifEmpty { null } turns an empty city name into null, so the wait lasts until the system
        // data carries a name.
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn() }
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        StartTest.await("account screen") { activity.findViewById<TextView>(R.id.profileAbout) }.performClick()
        val version = StartTest.await("about") { activity.findViewById<TextView>(R.id.aboutVersionText) }
        assertTrue(version.text.contains("7.4.5.2-milan"))
        activity.findViewById<TextView>(R.id.aboutHowItWorks).performClick()
        // The link starts a new activity rather than loading in place; nextStartedActivity is the
        // intent that Robolectric recorded for it.
        val page = StartTest.await("web page") { shadowOf(activity).nextStartedActivity }
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        val url = page.getStringExtra(WebviewActivity.EXTRA_URL)!!
        assertEquals("https://www.example.org/how-it-works", url)
        val web = Robolectric.buildActivity(WebviewActivity::class.java, page).setup().get()
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
