package app.station

import app.text.TextStyle
import messages.AlertMessage

/**
 * The station sheet's footer: an action button and a message under it.
 */
data class FooterState(
    val actionVisible: Boolean = false,
    val actionText: AlertMessage = AlertMessage(),
    val actionEnabled: Boolean = false,
    val action: FooterAction = FooterAction.UNDEFINED,
    val messageVisible: Boolean = false,
    val message: AlertMessage = AlertMessage(),
    val messageStyle: TextStyle = TextStyle.NORMAL,
)
