package app.purchase

import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Passes the hash and payment type through unchanged.
 */
internal suspend fun beforeYouPayPaymentSuspend(viewModel: BeforeYouPayViewModel, hash: String?, type: PaymentMethodType?) {
    viewModel.submitPayment(hash, type)
}
