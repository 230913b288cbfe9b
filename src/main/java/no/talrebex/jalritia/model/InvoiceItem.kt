package no.talrebex.jalritia.model

import app.graphql.Item

sealed class InvoiceItem {
	companion object {
		fun fromRemote(remoteItem: Item): InvoiceItem {
			// Throws on any other type name. isSupported must list the same names so callers can
			// filter first.
			return when (remoteItem.typeName) {
				"InvoiceItemTrip" -> InvoiceItemTrip
				"InvoiceItemAdjustment" -> InvoiceItemAdjustment
				else -> throw IllegalArgumentException("Unknown invoice item type")
			}
		}

		fun isSupported(type: String): Boolean =
			type == "InvoiceItemTrip" || type == "InvoiceItemAdjustment"
	}
}
