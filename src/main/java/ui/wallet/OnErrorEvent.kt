/*
 * Event carrying a wallet error, which the top-up screen reports to the payments model as a
 * failure.
 */
package ui.wallet

import no.talrebex.jalritia.model.WalletError

data class OnErrorEvent(val error: WalletError) : WalletTopUpEvent()
