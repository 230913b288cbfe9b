/*
 * Immutable state holding an optional products message and whether partner input is enabled.
 */
package app.purchase

import messages.AlertMessage

data class PartnerInputEnablerViewState(
    val productsState: AlertMessage? = null,
    val partnersEnabled: Boolean = false
)
