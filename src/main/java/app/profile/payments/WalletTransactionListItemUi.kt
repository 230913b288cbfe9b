/*
 * Holds one display-ready wallet row with icon and tint resource ids; a null orderToken makes the
 * row ignore taps.
 */
package app.profile.payments

import messages.AlertMessage
import no.talrebex.jalritia.model.WalletTransactionId

data class WalletTransactionListItemUi(
    val id: WalletTransactionId,
    val title: AlertMessage,
    val description: AlertMessage?,
    val formattedCost: String?,
    val typeIconResId: Int,
    val typeColorResId: Int,
    val orderToken: String?
)
