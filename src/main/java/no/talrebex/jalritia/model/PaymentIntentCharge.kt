package no.talrebex.jalritia.model

/**
 * Sealed, so subclasses must be in this module and package.
 */
sealed class PaymentIntentCharge

/** The charge went through; Kotlin's form of the object ChargeCompleted.java decompiles. */
object ChargeCompleted : PaymentIntentCharge()
