/*
 * Sealed root of stored payment methods, serialized polymorphically under a fixed name.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.PaymentMethodEntity")
sealed class PaymentMethodEntity
