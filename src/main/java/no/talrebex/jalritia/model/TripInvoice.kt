package no.talrebex.jalritia.model

import app.graphql.InvoiceRow
import java.util.Date

/** The invoice that bills the trips of one period, up to its total limit. */
data class TripInvoice(
    override val id: String,
    override val token: String,
    override val totalCost: Double,
    override val invoiceStatus: InvoiceStatus,
    override val periodStart: Date,
    override val periodEnd: Date,
    override val isPayable: Boolean,
    override val paidAt: Date?,
    override val isProcessing: Boolean = false,
    val totalLimit: Double,
    val items: List<InvoiceItem>,
) : Invoice(id, token, totalCost, invoiceStatus, periodStart, periodEnd, isPayable, paidAt, isProcessing) {
    companion object {
        /** Items of a type InvoiceItem does not know are left out. */
        fun fromRemote(row: InvoiceRow): TripInvoice {
            val trip = row.onInvoiceTrip!!
            return TripInvoice(
                row.id, row.token, row.total, InvoiceStatus.fromRemote(row.status), row.periodStart, trip.periodEnd,
                row.payable, row.paidAt,
                totalLimit = trip.totalLimit,
                items = trip.items.orEmpty().filterIsInstance<app.graphql.Item>()
                    .filter { InvoiceItem.isSupported(it.typeName) }.map { InvoiceItem.fromRemote(it) },
            )
        }
    }
}
