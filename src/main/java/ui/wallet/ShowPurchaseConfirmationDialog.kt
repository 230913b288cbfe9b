package ui.wallet

/**
 * Posted when a stored card needs confirming before purchase.
 */
data class ShowPurchaseConfirmationDialog(val alertMessage: AlertMessage) : WalletTopUpEvent()
