/*
 * Builds a PostTripOrder payment document from remote PaymentData, dropping null order lines
 * before each remaining one is converted.
 */
package no.talrebex.jalritia.model

import app.adapter.PaymentData

data class PostTripOrder(
    val orderToken: String,
    val amount: Double,
    val orderLines: List<OrderLine>
) : PaymentDocument {

    companion object {
        fun from(tripOrderFields: PaymentData): PostTripOrder {
            // A null amount becomes 0.0, so a missing amount and a zero amount look the same here.
            val amount = tripOrderFields.amount?.toDouble()
                ?: 0.toDouble()

            return PostTripOrder(
                orderToken = tripOrderFields.orderToken,
                amount = amount,
                orderLines = tripOrderFields.orderLines.items.filterNotNull().map(OrderLine.Companion::fromRemote)
            )
        }
    }
}
