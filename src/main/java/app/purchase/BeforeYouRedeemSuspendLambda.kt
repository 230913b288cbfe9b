/*
 * Coroutine body that calls redeem on its view model and ignores the scope it is given.
 */
package app.purchase

import kotlinx.coroutines.CoroutineScope

import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

class BeforeYouRedeemSuspendLambda(
    private val viewModel: BeforeYouRedeemViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.redeem()
    }
}
