/*
 * Converts remote GraphQL transaction results into the app's WalletTransaction model, one item at
 * a time or as a whole list.
 */
package no.talrebex.jalritia.model

import app.graphql.TransactionRow
import app.graphql.Charge as TransactionSummary
import java.util.Date

data class WalletTransaction(
        val id: WalletTransactionId,
        val createdAt: Date,
        val amount: Double,
        val type: WalletTransactionType,
        val orderType: OrderType,
        val status: OrderStatus? = null,
        val orderToken: String? = null
) {
        companion object {
                /**
                 * Reads the order type, status and token from the row's nested order; the status
                 * stays null when the remote order has none.
                 */
                fun fromRemote(transaction: TransactionRow) = WalletTransaction(
                        WalletTransactionId(transaction.id),
                        transaction.createdAt,
                        transaction.amount,
                        WalletTransactionType.fromRemote(transaction.type),
                        transaction.order.orderType.let { OrderType.from(it) },
                        transaction.order.status?.let { OrderStatus.from(it) },
                        transaction.order.token
                )

                /**
                 * A summary carries no type or order data, so both enums fall back to UNKNOWN, and
                 * status and token keep their null defaults.
                 */
                fun fromRemote(transaction: TransactionSummary) = WalletTransaction(
                        WalletTransactionId(transaction.id),
                        transaction.createdAt,
                        transaction.amount,
                        WalletTransactionType.UNKNOWN,
                        OrderType.UNKNOWN
                )

                /**
                 * Keeps the list's order and size; an empty list gives an empty list.
                 */
                fun from(result: List<TransactionRow>) = result.map { fromRemote(it) }
        }
}
