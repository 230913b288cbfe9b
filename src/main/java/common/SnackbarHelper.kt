package common

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/** Shows a message with an icon in a snackbar at the bottom of the activity's content. */
object SnackbarHelper {
    fun show(activity: Activity, message: CharSequence, @DrawableRes iconRes: Int, duration: Int): Snackbar {
        val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content), message, duration)
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        snackbar.show()
        return snackbar
    }
}
