package app.profile.notifications

/** What the notification settings screen shows for one state: texts, icon and tint, as resource ids. */
data class NotificationStyle(val title: Int, val description: Int, val icon: Int, val color: Int)
