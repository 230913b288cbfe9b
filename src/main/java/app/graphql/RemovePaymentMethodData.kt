package app.graphql

import app.api.OperationData

/**
 * removePaymentMethod is non-null. toString prints "Data" rather than the class name.
 */
data class RemovePaymentMethodData(
    val removePaymentMethod: RemovePaymentMethod
) : OperationData {
    override fun toString() = "Data(removePaymentMethod=$removePaymentMethod)"
}
