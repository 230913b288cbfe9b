package no.talrebex.jalritia

import android.os.Looper
import app.graphql.coldStartCoroutine
import app.jalritia.ServerSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the App as the manifest names it, its components, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()

        /** Runs the main looper until [value] gives non-null (the app works on IO threads and the main thread). */
        fun <T> await(what: String, value: () -> T?): T {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idle()
                value()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("timed out waiting for $what")
        }

        /**
         * Runs [step] on an IO thread while the main looper runs, until it ends: a store write blocking the
         * main thread could wait for one that the app queued from it (DataStore runs a write in its caller's context).
         */
        fun <T> offMain(what: String, step: suspend () -> T): T {
            val done = GlobalScope.async(Dispatchers.IO) { step() }
            await(what) { done.takeIf { it.isCompleted } }
            return runBlocking { done.await() }
        }
    }

    // J1: the App injects its repositories, synchronises the system from the server, and its cold
    // start drops the legacy state and loads no user when signed out.
    @Test
    fun j1ColdStartFetchesTheSystemAndDropsLegacyState() {
        val app = session.app
        val city = await("system metadata") { app.systemRepository.system.cityName.ifEmpty { null } }
        assertEquals("Milano", city)
        val prefs = app.globalState.prefs
        prefs.edit().putString("persisted-uip-data-model", "{}").commit()
        runBlocking { coldStartCoroutine(app) }
        assertFalse(prefs.contains("persisted-uip-data-model"))
        assertNull(app.userRepository.currentUser)
        assertNull(app.tripRepository.currentTrip)
    }
}
