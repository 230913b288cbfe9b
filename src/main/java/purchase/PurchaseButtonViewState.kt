package purchase

import messages.AlertMessage

/**
 * The purchase button: whether it shows, what a click does and its label.
 */
data class PurchaseButtonViewState(val show: Boolean, val action: PurchaseButtonAction, val message: AlertMessage)
