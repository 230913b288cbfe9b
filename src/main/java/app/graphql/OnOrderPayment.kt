package app.graphql

import app.input.Sponsor

/**
 * Holds the order id and its payment methods; the list may be null.
 */
data class OnOrderPayment(
    val orderId: String,
    val availablePaymentMethods: List<Sponsor>?
) {
    /**
     * The label reads OnOrder rather than the class name, so log lines show OnOrder.
     */
    override fun toString(): String {
        return "OnOrder(id=$orderId, availablePaymentMethods=$availablePaymentMethods)"
    }
}
