package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payment document of a finished trip: an order, or an invoice.
 */
@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.PaymentDocumentEntity")
sealed class OrderEntityBase
