/*
 * One invoice row, whose common fields are always set. The trip and fine parts are nullable and
 * hold fields that the query selects only for those concrete types.
 */
package app.graphql

import app.input.RemoteInvoiceStatus
import java.util.Date

data class InvoiceRow(
    val typeName: String,
    val id: String,
    val token: String,
    val status: RemoteInvoiceStatus,
    val periodStart: Date,
    val total: Double,
    val paidAt: Date?,
    val payable: Boolean,
    val onInvoiceTrip: OnInvoiceTrip?,
    val onInvoiceFine: OnInvoiceFine?
) {
    /**
     * Prints the class as Row and typeName under the GraphQL name __typename.
     */
    override fun toString(): String =
        "Row(__typename=$typeName, id=$id, token=$token, status=$status, periodStart=$periodStart" +
            ", total=$total, paidAt=$paidAt, payable=$payable, onInvoiceTrip=$onInvoiceTrip, onInvoiceFine=$onInvoiceFine" +
            ")"
}
