package app.profile.payments

import logging.AppLog
import no.talrebex.jalritia.model.WalletTransaction
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel
import util.displayMessage

/**
 * Fetches the latest wallet transaction and publishes it; failures are only logged.
 */
internal suspend fun PaymentMethodViewModel.latestWalletTransactionCoroutine() {
    try {
        val transaction: WalletTransaction = walletRepository.remoteDataSource.fetchLatestWalletTransaction()
        // Only a successful fetch updates lastTransaction; a failure keeps the previous value.
        lastTransaction.value = transaction
    } catch (e: Exception) {
        // Logged at info level only, so the caller never sees the failure.
        AppLog.i("Fetching latest wallet transaction failed: ${e.displayMessage}")
    }
}
