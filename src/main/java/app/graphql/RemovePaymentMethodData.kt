package app.graphql

import com.apollographql.apollo3.api.Operation


/**
 * removePaymentMethod is non-null. toString prints "Data" rather than the class name.
 */
data class RemovePaymentMethodData(
    val removePaymentMethod: RemovePaymentMethod
) : Operation.Data {
    override fun toString() = "Data(removePaymentMethod=$removePaymentMethod)"
}
