package app.purchase

import android.text.Editable
import app.ui.TextWatcherBase

/**
 * Selector 0 feeds selectedPartnerInput, 1 milanAtmSerialInput, and any other value
 * milanAtmCodeInput.
 */
class PurchasePartnerTextWatcher(private val fragment: BeforeYouPayFragment, private val selector: Int) : TextWatcherBase() {
    override fun afterTextChanged(ed: Editable?) {
        when (selector) {
            0 -> {
                val t = fragment
                val model = t.getPurchasePartnerViewModel()
                model.selectedPartnerInput.setValue(ed?.toString() ?: "")
                return
            }
            1 -> {
                val t = fragment
                val model = t.getPurchasePartnerViewModel()
                model.milanAtmSerialInput.setValue(ed?.toString() ?: "")
                return
            }
            else -> {
                val t = fragment
                val model = t.getPurchasePartnerViewModel()
                // The code is stored upper-cased, so "ab1" becomes "AB1". Null text becomes an
                // empty string.
                model.milanAtmCodeInput.setValue(ed?.toString()?.uppercase() ?: "")
                return
            }
        }
    }
}
