package alert

import android.app.Activity
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/** Shows a message at the bottom of [activity]'s content, with [icon] before it unless 0. */
object AlertMessageSnackbar {
    fun show(activity: Activity, text: String?, @DrawableRes icon: Int = 0, duration: Int = Snackbar.LENGTH_LONG) {
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text ?: "", duration)
        if (icon != 0) {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
        snackbar.show()
    }
}
