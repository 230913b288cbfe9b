/*
 * Models an invoice as a sealed base over trip and penalty invoices, built from a GraphQL
 * InvoiceRow. isProcessing defaults to false.
 */
package no.talrebex.jalritia.model

import app.graphql.InvoiceRow
import java.util.Date

sealed class Invoice(
	open val id: String,
	open val token: String,
	open val totalCost: Double,
	open val invoiceStatus: InvoiceStatus,
	open val periodStart: Date,
	open val periodEnd: Date,
	open val isPayable: Boolean,
	open val paidAt: Date?,
	open val isProcessing: Boolean = false,
) {
	companion object {
		fun fromRemote(invoice: InvoiceRow): Invoice {
			return when {
				// onInvoiceTrip is checked first, so a row with both fragments set becomes a
				// TripInvoice. A row with neither set throws IllegalArgumentException.
				invoice.onInvoiceTrip != null -> TripInvoice.fromRemote(invoice)
				invoice.onInvoiceFine != null -> PenaltyInvoice.fromRemote(invoice)
				else -> throw IllegalArgumentException("Unknown invoice type")
			}
		}

		/**
		 * Exact, case-sensitive match against two type names; any other name, including an empty
		 * one, gives false.
		 */
		fun isSupportedType(typeName: String): Boolean =
			typeName == "InvoiceTrip" || typeName == "InvoiceFine"
	}
}
