package no.talrebex.jalritia

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.jalritia.ServerSession
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    private val app get() = session.app
    private val shown get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun service() = Robolectric.buildService(UrbanFirebaseMessagingService::class.java).create().get()

    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    // J4: a core push is acknowledged to the server and shown as a notification.
    @Test
    fun j4CorePushIsAcknowledgedAndShown() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(push("id" to "p1", "message" to "Your trip has ended"))
        StartTest.await("push ack") { "p1".takeIf { it in session.server.acknowledgedPushes } }
        assertEquals(1, shown.size)
        assertEquals("milan-bikemi-alerts", shown[0].channelId)
    }

    // An expired push is acknowledged but not shown; without the permission nothing is shown.
    @Test
    fun expiredOrUnpermittedPushesAreNotShown() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(push("id" to "p2", "message" to "Old news", "expiresAt" to "2020-01-01T00:00:00Z"))
        StartTest.await("push ack") { "p2".takeIf { it in session.server.acknowledgedPushes } }
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(push("id" to "p3", "message" to "Not allowed"))
        StartTest.await("push ack") { "p3".takeIf { it in session.server.acknowledgedPushes } }
        assertEquals(0, shown.size)
    }

    // A support-chat push goes to the chat SDK: no acknowledgement to the core server, no notification.
    @Test
    fun supportChatPushIsHandedOn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(push("intercom_push_type" to "notification", "id" to "p4", "message" to "Hi"))
        Thread.sleep(300)
        assertFalse("p4" in session.server.acknowledgedPushes)
        assertEquals(0, shown.size)
    }

    // A new token is uploaded only for a signed-in user.
    @Test
    fun newTokenIsUploadedOnlyWhenSignedIn() {
        service().onNewToken("token-signed-out")
        runBlocking { session.signIn() }
        Thread.sleep(300)
        assertNull(session.serverUser()["fcmToken"])
        service().onNewToken("token-signed-in")
        assertEquals("token-signed-in", StartTest.await("token upload") { session.serverUser()["fcmToken"] })
    }
}
