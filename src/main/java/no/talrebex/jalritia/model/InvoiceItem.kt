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

/** A trip billed on the invoice; Kotlin's form of the object the other items decompile to. */
object InvoiceItemTrip : InvoiceItem()

/** An adjustment on the invoice; Kotlin's form of the object InvoiceItemAdjustment.java decompiles. */
object InvoiceItemAdjustment : InvoiceItem()

