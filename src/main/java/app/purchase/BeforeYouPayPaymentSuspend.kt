package app.purchase

import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Starts the checkout of the given order with the payment type.
 */
internal suspend fun beforeYouPayPaymentSuspend(viewModel: BeforeYouPayViewModel, hash: String?, type: PaymentMethodType?) {
    viewModel.startCheckout(hash!!, type!!)
}
