package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation


/**
 * removePaymentMethod is non-null. toString prints "Data" rather than the class name.
 */
data class RemovePaymentMethodData(
    val removePaymentMethod: RemovePaymentMethod
) : Mutation.Data {
    override fun toString() = "Data(removePaymentMethod=$removePaymentMethod)"
}
