/*
 * Suspend block that tops up the wallet view model by the amount currently chosen.
 */
package ui.wallet

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

internal class ChargeAmountCoroutine(
    private val model: WalletTopUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The chosen amount must already be set; a null value throws here.
        model.topUp(model.amountItems.value!!.amount)
    }
}
