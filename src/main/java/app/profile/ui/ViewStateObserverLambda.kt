/*
 * Kind 4 applies a NotificationStyle to the notification settings screen: title and description
 * texts, a start icon and that icon's tint. Other kinds do nothing.
 */
package app.profile.ui

import android.content.res.ColorStateList
import android.view.View
import app.profile.notifications.NotificationStyle
import app.profile.notifications.ProfileNotificationsFragment

/**
 * Shows a screen's view state; [kind] selects the screen. Kind 4: the notification settings
 * screen's on/off texts, icon and tint.
 */
class ViewStateObserverLambda(val owner: Any, val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            4 -> {
                val style = p1 as NotificationStyle
                // Returns without effect while the fragment's binding is null.
                val binding = (owner as ProfileNotificationsFragment).binding ?: return
                // The tint's color resource is resolved through the target's context, so target
                // must be a View.
                val context = (target as View).context
                binding.notificationsTitle.setText(style.title)
                binding.notificationsDescription.setText(style.description)
                binding.notificationsTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(style.icon, 0, 0, 0)
                binding.notificationsTitle.compoundDrawableTintList = ColorStateList.valueOf(context.getColor(style.color))
            }
        }
    }
}
