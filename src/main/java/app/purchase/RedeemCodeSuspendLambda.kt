package app.purchase

import kotlinx.coroutines.CoroutineScope

import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

/**
 * Coroutine body that fetches the product being redeemed, so that the screen can show it.
 */
class RedeemCodeSuspendLambda(
    private val viewModel: BeforeYouRedeemViewModel,
    private val uri: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.productsRepository.fetchProduct(uri!!)
    }
}
