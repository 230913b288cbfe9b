package no.talrebex.jalritia.model

import app.graphql.InvoiceRow
import java.util.Date

/** The invoice of a fine, charged on one day, which is both its period's start and end. */
data class PenaltyInvoice(
    override val id: String,
    override val token: String,
    override val totalCost: Double,
    override val invoiceStatus: InvoiceStatus,
    override val periodStart: Date,
    override val isPayable: Boolean,
    override val paidAt: Date?,
    override val isProcessing: Boolean = false,
    val description: String,
) : Invoice(id, token, totalCost, invoiceStatus, periodStart, periodStart, isPayable, paidAt, isProcessing) {
    companion object {
        fun fromRemote(row: InvoiceRow) = PenaltyInvoice(
            row.id, row.token, row.total, InvoiceStatus.fromRemote(row.status), row.periodStart, row.payable, row.paidAt,
            description = row.onInvoiceFine!!.description,
        )
    }
}
