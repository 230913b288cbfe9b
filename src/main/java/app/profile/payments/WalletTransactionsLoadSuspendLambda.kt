/*
 * Suspends on the view model's transaction load; call it from a coroutine.
 */
package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel

internal suspend fun loadWalletTransactions(
    model: WalletTransactionsViewModel
) = model.loadTransactions()
