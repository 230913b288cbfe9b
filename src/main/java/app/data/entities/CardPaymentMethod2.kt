/*
 * A stored card, a PaymentMethodEntity subtype serialized as CardPaymentMethod; absent fields
 * decode as empty text or false.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CardPaymentMethod")
data class CardPaymentMethod2(
    val displayBrand: String = "",
    val expiryText: String = "",
    val isExpired: Boolean = false,
    val last4Digits: String = "",
    val isRemovable: Boolean = false,
) : PaymentMethodEntity()
