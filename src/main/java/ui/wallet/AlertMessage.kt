/*
 * Holds a dialog's title and message text, carried inside confirmation events.
 */
package ui.wallet

data class AlertMessage(val title: String, val message: String)
