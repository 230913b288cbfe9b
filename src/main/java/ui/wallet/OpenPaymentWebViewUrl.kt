/*
 * Event carrying a payment page URL, which the top-up screen forwards to be opened.
 */
package ui.wallet

data class OpenPaymentWebViewUrl(val url: String) : WalletTopUpEvent()
