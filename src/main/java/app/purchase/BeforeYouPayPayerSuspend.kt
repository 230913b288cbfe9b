package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Suspends in order, so the token check starts only after the product fetch returns.
 */
internal suspend fun beforeYouPayPayerSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.productRepository.fetchProduct(hash)
    viewModel.checkToken(hash)
}
