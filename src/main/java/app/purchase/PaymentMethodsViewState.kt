package app.purchase

/**
 * Entries in the list of method types may be null.
 */
data class PaymentMethodsViewState(
    val show: Boolean,
    val availablePaymentMethodTypes: List<String?>
)
