/*
 * Suspend block that asks the view model to charge the order whose id it currently holds.
 */
package ui.wallet

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

internal class ReloadWalletCoroutine(
    private val model: WalletTopUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        model.chargeOrder(model.orderId)
    }
}
