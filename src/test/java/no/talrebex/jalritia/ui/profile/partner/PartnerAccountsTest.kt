/*
 * Tests the profile's partner accounts against the test server, whose partner is added once before
 * the class. Each test waits for the system, signs in with its own phone number and starts the
 * profile screen with a sub-screen extra, which is empty in both tests. The transit-card test
 * fills the card form and has a short code refused on the screen. It then links a valid card,
 * checks the server's partnerAccounts list, removes the card and expects the empty form back. The
 * membership test edits the server's user map under the state lock, syncs the local user and reads
 * the partner card's text.
 */
package no.talrebex.jalritia.ui.profile.partner

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.jalritia.ServerSession
import app.profile.milanatm.MilanAtmCardFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J35: the partner accounts of the profile: the transit card linked and removed, the partner membership. */
@RunWith(RobolectricTestRunner::class)
class PartnerAccountsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** The system has the partner from its start, as the App's cold start loads it. */
        @BeforeClass @JvmStatic
        fun partner() = session.server.addPartner("obos", "OBOS")
    }

    /**
     * This waits for the system's city name to load before signing in, which is the same order the
     * other profile tests keep.
     */
    private fun signedIn(phone: String) {
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn(phone) }
    }

    private fun profile(subScreen: String): ProfileActivity = Robolectric.buildActivity(
        ProfileActivity::class.java, Intent(session.app, ProfileActivity::class.java).putExtra("EXTRA_PROFILE_SUBSCREEN", subScreen)
    ).setup().get()

    /**
     * The server's current list is read on every call, so the awaits below see each link and
     * removal as it lands. The cast throws if the field is not a list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun serverCards() = session.serverUser()["partnerAccounts"] as List<Map<String, Any?>>

    @Test
    fun j35TransitCardLinkedAndRemoved() {
        signedIn("+393330003501")
        // The profile's header opens the transit card.
        val activity = profile("")
        StartTest.await("header") { activity.findViewById<View>(R.id.profileHeader).takeIf { it.visibility == View.VISIBLE } }
        activity.findViewById<View>(R.id.profileHeaderMilanAtm).performClick()
        val fragment = StartTest.await("transit card") { activity.supportFragmentManager.findFragmentByTag("MilanATMCard") as? MilanAtmCardFragment }
        val binding = StartTest.await("card form") { fragment.binding }
        binding.inputLayouts.prefixInput.setText("12")
        binding.inputLayouts.serialInput.setText("123456789")
        // A code one character short is refused on the screen; nothing reaches the server.
        binding.inputLayouts.codeInput.setText("abcd1234abcd123")
        binding.actionButton.performClick()
        StartTest.await("refused") { binding.titleText.text.takeIf { it == activity.getString(R.string.milan_atm_card_invalid) } }
        assertEquals(0, serverCards().size)
        // The code is upper-cased: the card is linked.
        binding.inputLayouts.codeInput.setText("abcd1234abcd1234")
        binding.actionButton.performClick()
        StartTest.await("linked") { serverCards().singleOrNull() }
        StartTest.await("linked shown") { binding.titleText.text.takeIf { it == activity.getString(R.string.milan_atm_card_linked, "123456789") } }
        // The form's root layout is hidden once the card is linked. This runs after the linked
        // title has shown, so it sees the settled state.
        assertEquals(View.GONE, binding.rootLayout.visibility)
        // Its action now removes it.
        assertEquals(activity.getString(R.string.milan_atm_card_remove), binding.actionButton.text)
        // The same action button now removes the card. The removal is awaited on the server before
        // the form is expected to show again.
        binding.actionButton.performClick()
        StartTest.await("removed") { if (serverCards().isEmpty()) true else null }
        StartTest.await("form again") { binding.rootLayout.takeIf { it.visibility == View.VISIBLE } }
        // Empty, each field with its hint.
        assertEquals(listOf("", "", ""), binding.inputLayouts.let { listOf(it.prefixInput, it.serialInput, it.codeInput) }.map { it.text.toString() })
        assertEquals(activity.getString(R.string.partner_card_code), binding.inputLayouts.codeLayout.hint)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun partnerMemberSeesDayPassesToShare() {
        signedIn("+393330003502")
        // The user is the partner's member, with two day passes to give away on a product of the partner.
        synchronized(session.server.state()) {
            val obos = mapOf("id" to "obos", "name" to "OBOS")
            val user = session.serverUser() as MutableMap<String, Any?>
            user["isObosMember"] = true
            user["remainingGiveaways"] = listOf(mapOf("id" to "g1"), mapOf("id" to "g2"))
            val subscription = user["currentSubscription"] as MutableMap<String, Any?>
            // The + operator builds a new product map with the partner list added. This new map is
            // then stored in place of the old one.
            subscription["product"] = (subscription["product"] as Map<String, Any?>) + ("partners" to listOf(obos))
        }
        // The local user is synced from the edited server user before the profile starts, so the
        // screen is built with the membership data.
        runBlocking { session.users.syncCurrentUser() }
        val activity = profile("")
        val card = StartTest.await("partner card") { activity.findViewById<View>(R.id.mOnboardingContainer).findViewById<TextView>(R.id.obosDescription) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.obosBadge).visibility)
        // Two giveaway entries were stored, so the expected description is formatted with 2.
        assertEquals(activity.getString(R.string.partner_obos_share_day_pass_description_text, 2), card.text.toString())
    }
}
