package ui.wallet

/** An entry of the top-up amount list: a preset amount, or the wallet's own (custom) amount. */
sealed class AmountState {
    abstract val amount: Double
    abstract val position: Int
    abstract val formattedAmount: String
    abstract val selected: Boolean

    val isSelected: Boolean get() = selected

    data class Active(
        override val amount: Double,
        override val position: Int,
        override val formattedAmount: String,
        override val selected: Boolean
    ) : AmountState()

    data class Wallet(
        override val amount: Double,
        override val position: Int,
        override val formattedAmount: String,
        override val selected: Boolean
    ) : AmountState()
}

typealias PaymentMethodState = AmountState
typealias PresetAmountState = AmountState.Active
typealias CustomAmountState = AmountState.Wallet
