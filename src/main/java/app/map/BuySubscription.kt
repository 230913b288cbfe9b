/*
 * Map alert variant that wraps a single AlertMessage for display.
 */
package app.map

import messages.AlertMessage

data class BuySubscription(
    @JvmField val message: AlertMessage
) : MapAlert()
