package no.talrebex.jalritia

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.jalritia.ServerSession
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages through the messaging service as Android creates it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    // J4: a core push is acknowledged to the server and shown as a notification.
    @Test
    fun j4CorePushIsAcknowledgedAndShown() {
        val app = session.app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(UrbanFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("id" to "p1", "message" to "Your trip has ended"))
        StartTest.await("push ack") { session.server.acknowledgedPushes.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("p1"), session.server.acknowledgedPushes)
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("milan-bikemi-alerts", shown[0].channelId)
    }
}
