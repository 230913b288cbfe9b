/*
 * Exposes the current user's wallet balance as a formatted string that is derived from the user
 * repository's state.
 */
package no.talrebex.jalritia.ui.profile.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.CurrencyFormatter

class WalletTopUpSuccessViewModel(
    userRepository: UserRepository,
    private val currencyFormatter: CurrencyFormatter,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    /**
     * Yields null when the user, the wallet or the balance is null.
     */
    val user = userRepository.userState.map { userState ->
        userState?.wallet?.balance?.formatCurrency(
            currencyFormatter,
            resourcesProvider
        )
    }
}

// the balance in the app's currency
private fun Double.formatCurrency(currencyFormatter: CurrencyFormatter, resourcesProvider: ResourcesProvider): String =
    currencyFormatter.format(this)
