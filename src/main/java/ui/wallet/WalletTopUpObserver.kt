/*
 * One callable that does one of four jobs, chosen by kind. Kinds 0 and 1 recompute whether submit
 * is enabled when a Boolean changes. Kind 2 formats an amount into a display string. Any other
 * kind reduces a list of amount options to the amount of the selected option.
 */
package ui.wallet

import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

class WalletTopUpObserver(val model: WalletTopUpViewModel, private val kind: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        // Kinds 0 and 1 use the Boolean cast only as a type check, ignore its value, and return
        // Unit.
        return when (kind) {
            0 -> {
                p1 as Boolean
                model.updateSubmitEnabled()
                Unit
            }
            1 -> {
                p1 as Boolean
                model.updateSubmitEnabled()
                Unit
            }
            // 2132018528 is the string resource the formatted amount is put into
            2 -> model.stringProvider.format(arrayOf(model.currencyFormatter.format((p1 as Number).toDouble())), 2132018528)
            else -> {
                // With options of preset 100 unselected and custom 250 selected, the result is
                // 250.0; an empty list gives 0.0.
                val options = p1 as List<PaymentMethodState>
                // amount of the first selected option, or 0.0 when none is selected
                val selected = options.firstOrNull { option ->
                    when (option) {
                        is PresetAmountState -> option.isSelected
                        is CustomAmountState -> option.isSelected
                    }
                }
                when (selected) {
                    null -> 0.0
                    is PresetAmountState -> selected.amount
                    is CustomAmountState -> selected.amount
                }
            }
        }
    }
}
