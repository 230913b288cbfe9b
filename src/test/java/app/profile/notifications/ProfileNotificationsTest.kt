package app.profile.notifications

import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// J30: the notification settings screen shows on or off as the system reports it.
@RunWith(RobolectricTestRunner::class)
class ProfileNotificationsTest {
    @Test
    fun j30StateFollowsTheSystemSetting() {
        val model = ProfileNotificationsViewModel()
        val titles = mutableListOf<Int>()
        model.notificationState.observeForever { titles += it.title }
        model.notificationsEnabled.value = false
        model.notificationsEnabled.value = true
        assertEquals(listOf(R.string.profile_notifications_off, R.string.profile_notifications_on), titles)
    }
}
