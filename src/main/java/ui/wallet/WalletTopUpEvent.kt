package ui.wallet

/** One-off events of the wallet top-up screen. */
sealed class WalletTopUpEvent

/** The top-up went through and the user's balance changed. */
object BalanceUpdated : WalletTopUpEvent()
