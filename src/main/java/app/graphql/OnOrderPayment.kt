package app.graphql

/**
 * Holds the order id and its payment methods; the list is untyped and may be null.
 */
data class OnOrderPayment(
    val orderId: String,
    val availablePaymentMethods: List<*>?
) {
    /**
     * The label reads OnOrder rather than the class name, so log lines show OnOrder.
     */
    override fun toString(): String {
        return "OnOrder(id=$orderId, availablePaymentMethods=$availablePaymentMethods)"
    }
}
