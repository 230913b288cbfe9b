/*
 * Map alert variant that holds one AlertMessage; equality and copying come from the data class.
 */
package app.map

import messages.AlertMessage

data class TopUpWallet(
    @JvmField val message: AlertMessage
) : MapAlert()
