/*
 * Holds the non-null payInvoiceCharge result as mutation data; toString prints it under a Data
 * label.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation

data class PayInvoiceChargeData(
    val payInvoiceCharge: PayInvoiceCharge
) : Mutation.Data {
    override fun toString(): String = "Data(payInvoiceCharge=$payInvoiceCharge)"
}
