package no.talrebex.jalritia.model

/**
 * A payment method the user has saved.
 */
sealed class PaymentMethod
