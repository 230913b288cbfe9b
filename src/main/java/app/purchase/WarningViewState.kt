/*
 * Warning visibility and text; the no-argument constructor gives a hidden warning.
 */
package app.purchase

import messages.AlertMessage

data class WarningViewState(val isVisible: Boolean, val text: AlertMessage) {

    constructor() : this(false, AlertMessage())
}
