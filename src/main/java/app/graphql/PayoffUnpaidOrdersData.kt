/*
 * Mutation data holding the payoffUnpaidOrders list; toString labels it Data, not the class name.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PayoffUnpaidOrdersData(
    val payoffUnpaidOrders: List<PayoffUnpaidOrder>,
) : Mutation.Data {
    override fun toString(): String = "Data(payoffUnpaidOrders=$payoffUnpaidOrders)"
}
