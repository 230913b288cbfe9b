package app.purchase

import kotlinx.coroutines.CoroutineScope

import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

/**
 * Coroutine body that passes uri, which may be null, straight to productRepository.redeemCode.
 */
class RedeemCodeSuspendLambda(
    private val viewModel: BeforeYouRedeemViewModel,
    private val uri: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.productRepository.redeemCode(uri)
    }
}
