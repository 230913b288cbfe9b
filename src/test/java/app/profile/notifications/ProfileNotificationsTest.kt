/*
 * The test switches notifications through Robolectric's NotificationManager shadow and waits for
 * the title of the profile's notifications screen to follow. Between the two states it checks the
 * intent that the settings button starts. It then pauses and resumes the activity so the screen
 * reads the switch again.
 */
package app.profile.notifications

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import app.jalritia.ServerSession
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.StartTest
import no.talrebex.jalritia.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// J30: the profile's notification settings screen shows on or off as the system reports it, and opens the system's settings.
@RunWith(RobolectricTestRunner::class)
class ProfileNotificationsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    @Test
    fun j30StateFollowsTheSystemSetting() {
        // The system configuration must have loaded, shown by a non-empty city name, before
        // signing in.
        StartTest.await("system") { session.app.systemRepository.system.cityName.ifEmpty { null } }
        runBlocking { session.signIn("+393330003001") }
        val notifications = shadowOf(session.app.getSystemService(NotificationManager::class.java))
        // Switched off before the activity is built, so the screen's first reading is off.
        notifications.setNotificationsEnabled(false)
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val activity = controller.get()
        StartTest.await("account screen") { activity.findViewById<View>(R.id.profileNotifications) }.performClick()
        val title = StartTest.await("notifications screen") { activity.findViewById<TextView>(R.id.notificationsTitle) }
        StartTest.await("off") { title.text.takeIf { it == activity.getString(R.string.profile_notifications_off) } }
        // The button opens the system's notification settings of this app.
        activity.findViewById<View>(R.id.notificationSettings).performClick()
        // A button that started nothing leaves this null and fails the test on the next line.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(activity.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
        // Back from the settings with notifications turned on, the screen says so.
        notifications.setNotificationsEnabled(true)
        // Pause and resume stand in for coming back from the settings; the wait below needs the
        // screen to read the setting again on resume.
        controller.pause().resume()
        StartTest.await("on") { title.text.takeIf { it == activity.getString(R.string.profile_notifications_on) } }
    }
}
