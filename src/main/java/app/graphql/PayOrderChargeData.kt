/*
 * Mutation result root with a non-null payOrderCharge, printed under the label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation


data class PayOrderChargeData(val payOrderCharge: PayInvoiceCharge) : Mutation.Data {
    override fun toString(): String = "Data(payOrderCharge=$payOrderCharge)"
}
