/*
 * Copies an edited field's text into one of three inputs on the fragment's
 * purchasePartnerViewModel after each change. The view model is looked up on every change rather
 * than cached.
 */
package app.purchase

import android.text.Editable
import app.ui.TextWatcherBase

/**
 * Selector 0 feeds milanAtmPrefixInput, 1 milanAtmSerialInput, and any other value
 * milanAtmCodeInput.
 */
class PurchasePartnerTextWatcher(private val fragment: BeforeYouPayFragment, private val selector: Int) : TextWatcherBase() {
    override fun afterTextChanged(ed: Editable?) {
        when (selector) {
            0 -> {
                val t = fragment
                val model = t.purchasePartnerViewModel
                // A null Editable is stored as an empty string, so these inputs never receive null
                // from this watcher.
                model.milanAtmPrefixInput.setValue(ed?.toString() ?: "")
                return
            }
            1 -> {
                val t = fragment
                val model = t.purchasePartnerViewModel
                model.milanAtmSerialInput.setValue(ed?.toString() ?: "")
                return
            }
            else -> {
                val t = fragment
                val model = t.purchasePartnerViewModel
                // Only the code input is upper-cased, so typing ab12 stores AB12, while prefix and
                // serial keep the case as typed.
                model.milanAtmCodeInput.setValue(ed?.toString()?.uppercase() ?: "")
                return
            }
        }
    }
}
