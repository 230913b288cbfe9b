/*
 * Models a card payment method whose defaults describe a blank card with a placeholder expiry that
 * is not expired and can be removed.
 */
package no.talrebex.jalritia.model

data class CardPaymentMethod(
    val displayBrand: String = "",
    val expiryText: String = "--/--",
    val isExpired: Boolean = false,
    val last4Digits: String = "",
    val isRemovable: Boolean = true,
) : PaymentMethod()
