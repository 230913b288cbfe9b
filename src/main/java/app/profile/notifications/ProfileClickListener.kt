/*
 * Handles clicks on the profile notifications screen and picks its action by mode. Mode 0 opens
 * this app's system notification settings, and any other value navigates up through the fragment.
 */
package app.profile.notifications

import android.content.Context
import android.content.Intent
import android.view.View

class ProfileClickListener(val fragment: ProfileNotificationsFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Opens the system notification settings of this app
            0 -> {
                val activity: Context? = fragment.activity
                // A detached fragment has no activity, so the click then does nothing.
                if (activity != null) {
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    // This extra tells the settings screen which app's page to open.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                    activity.startActivity(intent)
                }
            }
            // Toolbar navigation
            else -> fragment.navigateUp()
        }
    }
}
