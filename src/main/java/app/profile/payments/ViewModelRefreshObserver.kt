/*
 * Function object that ignores the value it is invoked with and recomputes part of the view
 * model's state. Modes 0 to 2 call updateCardState, and every other mode, including unknown ones,
 * calls updateWalletState.
 */
package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

class ViewModelRefreshObserver<T>(
    private val model: PaymentMethodViewModel,
    private val mode: Int
) : (T) -> Unit {
    override fun invoke(value: T) {
        when (mode) {
            0 -> {
                model.updateCardState()
            }
            1 -> {
                model.updateCardState()
            }
            2 -> {
                model.updateCardState()
            }
            3 -> {
                model.updateWalletState()
            }
            4 -> {
                model.updateWalletState()
            }
            5 -> {
                model.updateWalletState()
            }
            6 -> {
                model.updateWalletState()
            }
            else -> {
                model.updateWalletState()
            }
        }
    }
}
