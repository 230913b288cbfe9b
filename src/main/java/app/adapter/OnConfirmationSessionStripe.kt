/*
 * Carries a single non-null redirectUrl string and nothing else.
 */
package app.adapter

data class OnConfirmationSessionStripe (val redirectUrl: String)
