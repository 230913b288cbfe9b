/*
 * Runs the profile's subscription card against the test server. The test waits for the system to
 * load, signs in and starts the profile screen. It then compares the card's renewal text with the
 * server's subscription map, both before and after the disable button is tapped. Last, it taps the
 * renewal call to action and checks the onboarding intent that starts. The steps must keep this
 * order, because each check reads the server state that the click before it changed.
 */
package no.talrebex.jalritia.ui.profile

import android.view.View
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf

/** J32: the profile's subscription card shows the current subscription, stops its renewal and leads to a new one. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionCardTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun j32CardDisablesAndBuysNew() {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330003201") }
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The title stays empty until the profile has loaded the rider's subscription, so the
        // block gives null and the await goes on waiting.
        val title = StartTest.await("card") { activity.findViewById<TextView>(R.id.subscriptionTitle)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Pay as you go", title.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.profileSubscriptionCard).visibility)
        // This map is read from the server only once, before the click. The later await on
        // autoRenew can only end if the disable request changes this same map.
        val subscription = session.serverUser()["currentSubscription"] as Map<String, Any?>
        assertEquals(true, subscription["autoRenew"])
        assertEquals(activity.getString(R.string.subscription_renews_automatically), activity.findViewById<TextView>(R.id.subscriptionRenewal).text.toString())
        activity.findViewById<View>(R.id.subscriptionDisable).performClick()
        StartTest.await("renewal stopped") { if (subscription["autoRenew"] == false) true else null }
        // The card says so and no longer offers to stop it.
        val renewal = activity.findViewById<TextView>(R.id.subscriptionRenewal)
        StartTest.await("renewal stopped shown") { renewal.text.takeIf { it == activity.getString(R.string.subscription_renewal_stopped) } }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscriptionDisable).visibility)
        // The renewal call to action stays usable after renewal is stopped. Its intent carries the
        // product selection flag to onboarding.
        activity.findViewById<View>(R.id.subscriptionRenewalCta).performClick()
        val next = StartTest.await("product selection") { shadowOf(activity).nextStartedActivity }
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("key_is_product_selection", false))
    }
}
