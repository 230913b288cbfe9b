package no.talrebex.jalritia.model

import app.adapter.OrderLine as RemoteOrderLine

data class OrderLine(
    val orderLineTitle: String,
    val totalAmount: Double,
    val type: OrderLineType,
) {
    companion object {
        /** A type this app does not know, or none, reads as UNKNOWN. */
        fun fromRemote(orderLine: RemoteOrderLine) =
            OrderLine(
                orderLine.title,
                orderLine.totalAmount,
                OrderLineType.entries.firstOrNull { it.name == orderLine.type } ?: OrderLineType.UNKNOWN,
            )
    }
}
