package app.data.entities

import kotlinx.serialization.Serializable

/**
 * A stored payment method of a kind other than a card.
 */
@Serializable
object Product3 : PaymentMethodEntity()
