package app.ui

import android.text.TextWatcher

/**
 * A TextWatcher that only reacts once the text has changed.
 */
abstract class TextWatcherBase : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
