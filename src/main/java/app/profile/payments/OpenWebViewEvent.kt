/*
 * Payment result that asks the screen to open a web view at redirectUrl.
 */
package app.profile.payments

data class OpenWebViewEvent(val redirectUrl: String) : PaymentResult()
