package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Creates the order for the given product on the view model.
 */
internal suspend fun beforeYouPayCheckSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.createOrder(hash!!)
}
