/*
 * Maps the remote invoice status onto a local enum. The six known remote values map by name, and
 * any other value falls to UNKNOWN through the else branch rather than failing.
 */
package no.talrebex.jalritia.model

import app.input.RemoteInvoiceStatus

enum class InvoiceStatus {
	DRAFT,
	OPEN,
	PAID,
	VOID,
	UNCOLLECTIBLE,
	COLLECTION_FAILED,
	UNKNOWN,
	;

	companion object {
		fun fromRemote(remoteStatus: RemoteInvoiceStatus): InvoiceStatus {
			return when (remoteStatus) {
				RemoteInvoiceStatus.DRAFT -> DRAFT
				RemoteInvoiceStatus.OPEN -> OPEN
				RemoteInvoiceStatus.PAID -> PAID
				RemoteInvoiceStatus.VOID -> VOID
				RemoteInvoiceStatus.UNCOLLECTIBLE -> UNCOLLECTIBLE
				RemoteInvoiceStatus.COLLECTION_FAILED -> COLLECTION_FAILED
				else -> UNKNOWN
			}
		}
	}
}
