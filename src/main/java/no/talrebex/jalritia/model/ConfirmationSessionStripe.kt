/*
 * Stripe confirmation carrying a redirect URL, as one kind of PaymentIntentCharge.
 */
package no.talrebex.jalritia.model

data class ConfirmationSessionStripe(val redirectUrl: String) : PaymentIntentCharge()
