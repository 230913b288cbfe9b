package no.talrebex.jalritia.ui.profile.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.profile.notifications.NotificationStyle
import app.profile.notifications.NotificationStyleMapper

/** Whether the system lets the app post notifications (the fragment sets it on resume), and how that shows. */
class ProfileNotificationsViewModel : ViewModel() {
    val notificationsEnabled = MutableLiveData<Boolean>()
    val notificationState: LiveData<NotificationStyle> = notificationsEnabled.map(NotificationStyleMapper.INSTANCE)
}
