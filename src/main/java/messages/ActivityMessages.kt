package messages

import android.app.Activity
import android.widget.Toast

/**
 * Short messages a screen shows over its activity. [icon] and [style] are the message's icon and
 * kind as the callers pass them; a toast shows the text alone.
 */
object ActivityMessages {
    @JvmStatic
    fun showToast(activity: Activity, message: String, icon: Int, style: Int) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showError(activity: Activity, message: String, icon: Int, style: Int) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
