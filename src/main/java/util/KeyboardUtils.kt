/*
 * Fetches the input method service from a context and uses it to hide the soft keyboard of the
 * window a token names.
 */
package util

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard. */
object KeyboardUtils {
    fun getInputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    fun hideKeyboard(manager: InputMethodManager?, windowToken: IBinder?) {
        // A null manager skips the call entirely.
        manager?.hideSoftInputFromWindow(windowToken, 0)
    }
}
