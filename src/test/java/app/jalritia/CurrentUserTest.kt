/*
 * Signs in through the shared server session and compares the client's user model with the map the
 * server stores. A fetch must carry over the subscription, product and wallet fields and cache the
 * result. A saved edit must reach the server and come back on the next fetch.
 */
package app.jalritia

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The current user: fetched from the server and stored, changed on the server by the profile.
@RunWith(RobolectricTestRunner::class)
class CurrentUserTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun fetchGivesTheServersUserAndStoresIt() = runBlocking {
        session.signIn()
        val user = session.users.fetchAndSaveUser()!!
        val held = session.serverUser()
        @Suppress("UNCHECKED_CAST")
        val subscription = held["currentSubscription"] as Map<String, Any?>
        assertEquals(subscription["id"], user.subscription?.id)
        // The client wraps the product id, so its value is compared with the raw id in the
        // server's nested product map.
        assertEquals((subscription["product"] as Map<*, *>)["id"], user.subscription?.product?.id?.value)
        assertEquals((held["wallet"] as Map<*, *>)["currency"], user.wallet?.currency)
        assertEquals(user, session.users.loadUser())
    }

    @Test
    fun updateIsKeptByTheServer() = runBlocking {
        session.signIn()
        val user = session.users.fetchAndSaveUser()!!
        val saved = session.users.saveUser(user.copy(name = "Ada Lovelace", email = "ada@example.org", postalCode = "20121"))!!
        assertEquals("Ada Lovelace", session.serverUser()["name"])
        assertEquals(session.serverUser()["email"], saved.email)
        // A fresh fetch must return the postal code the server kept from the save.
        assertEquals(session.serverUser()["postalCode"], session.users.fetchAndSaveUser()!!.postalCode)
    }
}
