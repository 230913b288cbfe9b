/*
 * Result of removing a payment method: __typename plus nullable deleted and error branches,
 * printed with __typename as the label.
 */
package app.graphql

data class RemovePaymentMethod(
    val typeName: String,
    val onObjectDeleted: OnObjectDeleted?,
    val onPaymentMethodError: OnPaymentMethodError?,
) {
    override fun toString(): String =
        "RemovePaymentMethod(__typename=$typeName, onObjectDeleted=$onObjectDeleted, onPaymentMethodError=$onPaymentMethodError)"
}
