/*
 * Maps a notifications-enabled flag to its NotificationStyle. True gives the on title,
 * description, bell icon and green color. False gives the off texts, crossed-out icon and
 * primary_dark color.
 */
package app.profile.notifications

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.R

class NotificationStyleMapper(arity: Int) : Lambda<NotificationStyle>(arity), (Boolean?) -> NotificationStyle {
    override fun invoke(p1: Boolean?): NotificationStyle {
        // A null flag throws NullPointerException from !! instead of falling back to the off
        // style.
        val res = if (p1!!) NotificationStyle(R.string.profile_notifications_on, R.string.profile_notifications_on_description, R.drawable.ic_notifications, R.color.green) else NotificationStyle(R.string.profile_notifications_off, R.string.profile_notifications_off_description, R.drawable.ic_notifications_off, R.color.primary_dark)
        return res
    }

    companion object {
        @JvmField
        val INSTANCE = NotificationStyleMapper(1)
    }
}
