/*
 * Turns a WalletTransaction into the WalletTransactionListItemUi row the wallet list shows. It
 * formats the amount with the given CurrencyFormatter and the creation time with the given
 * DateFormat.
 */
package app.profile.payments

import app.jalritia.util.CurrencyFormatter
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.WalletTransaction
import no.talrebex.jalritia.model.WalletTransactionTypeImage
import java.text.DateFormat

object WalletTransactionMapper {

    fun toListItem(
        walletTransaction: WalletTransaction,
        currencyFormatter: CurrencyFormatter,
        dateTimeFormatter: DateFormat
    ): WalletTransactionListItemUi {
        val title = walletTransaction.orderType.toTextWithFormat()
        val date = dateTimeFormatter.format(walletTransaction.createdAt)
        // Only completed transactions show the formatted date. Pending, cancelled and failed ones
        // show a status string, and any other status gets an empty AlertMessage(), so the
        // description is never null here. The date is formatted for every status, even when it
        // goes unused.
        val description = when (walletTransaction.status) {
            OrderStatus.COMPLETED -> AlertMessage(text = date)
            OrderStatus.PENDING_PAYMENT -> AlertMessage(R.string.order_status_in_progress)
            OrderStatus.CANCELLED -> AlertMessage(R.string.order_status_canceled)
            OrderStatus.PAYMENT_FAILED -> AlertMessage(R.string.order_status_error)
            else -> AlertMessage()
        }
        // Both the icon drawable and its tint colour come from the image picked for the
        // transaction type; the adapter hides the icon when the drawable id is 0.
        val orderTypeImage = WalletTransactionTypeImage.from(walletTransaction.type)
        return WalletTransactionListItemUi(
            id = walletTransaction.id,
            title = title,
            description = description,
            formattedCost = currencyFormatter.format(walletTransaction.amount),
            typeIconResId = orderTypeImage.drawableResId,
            typeColorResId = orderTypeImage.colorResId,
            orderToken = walletTransaction.orderToken
        )
    }
}
