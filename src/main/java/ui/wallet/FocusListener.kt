package ui.wallet

import android.view.View
import util.KeyboardUtils

/**
 * The focus listener of a screen's text field (kind 1 voucher code, 4 phone number, 5 SMS code):
 * the keyboard goes away once the field loses focus.
 */
class FocusListener(val kind: Int, val owner: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(KeyboardUtils.getInputMethodManager(view.context), view.windowToken)
        }
    }
}
