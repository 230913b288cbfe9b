package no.talrebex.jalritia

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.jalritia.ServerSession
import no.talrebex.jalritia.ui.splash.SplashActivity
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not part of the test suite, whose classes end in Test):
 * `mvn -B test -Dtest=AppStart`. It starts the stand-in server, runs the app in Robolectric from
 * its App and the launcher SplashActivity, follows the app to the first screen it reaches and
 * prints what that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = StartTest.await("the first screen") { shadowOf(splash).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        StartTest.await("the screen's content") { screen.window.decorView.takeIf { texts(it).isNotEmpty() } }
        println("First screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
