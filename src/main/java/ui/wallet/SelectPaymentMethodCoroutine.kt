/*
 * Decides what follows once a payment method type is picked for the top-up. For the card type,
 * when the user has a stored method that is a card, it builds a confirmation message and posts it
 * as an event instead of charging. For a card choice with no user or no stored method, and for
 * every other type, it starts checkout for the current order with the chosen type.
 */
package ui.wallet

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

internal class SelectPaymentMethodCoroutine(
    private val paymentMethodType: PaymentMethodType,
    private val model: WalletTopUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        if (paymentMethodType == PaymentMethodType.CARD) {
            val user = model.userRepository.user
            if (user != null && user.hasPaymentMethod()) {
                // a stored card asks for confirmation; any other stored method does nothing here
                (user.paymentMethod as? CardPaymentMethod)?.let {
                    // The amount must already be chosen; a null value throws.
                    val amount = model.amountItems.value!!
                    val title = model.stringProvider.getString(2132018517)
                    // The message is filled with the formatted amount first and the card's last
                    // four digits second.
                    val confirmationText = model.stringProvider.format(
                        arrayOf(model.currencyFormatter.format(amount.amount), it.last4Digits),
                        2132017281
                    )
                    // Posting to events hands the dialog request to the fragment, which passes it
                    // on to the payments model.
                    ShowPurchaseConfirmationDialog(AlertMessage(title, confirmationText)).also {
                        model.events.value = it
                    }
                }
            } else {
                // No stored method on a card choice goes straight to checkout for the current
                // order.
                model.run { startCheckout(orderId, paymentMethodType) }
            }
        } else {
            model.run {
                startCheckout(orderId, paymentMethodType)
            }
        }
    }
}
