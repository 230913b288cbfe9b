package app.purchase

/**
 * Whether the pay or redeem button can be used.
 */
data class PaymentState(val enabled: Boolean)
