package no.talrebex.jalritia.model

/**
 * Sealed, so subclasses must be in this module and package.
 */
sealed class PaymentIntentCharge
