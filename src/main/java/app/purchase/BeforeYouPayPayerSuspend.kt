package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Suspends in order, so the order is created only after the product fetch returns.
 */
internal suspend fun beforeYouPayPayerSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.productsRepository.fetchProduct(hash!!)
    viewModel.createOrder(hash)
}
