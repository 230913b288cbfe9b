package no.talrebex.jalritia.model

import java.util.Date

/**
 * One order of the user, as the orders list shows it.
 */
data class OrderInfo(
    val orderToken: String,
    val orderStatus: OrderStatus,
    val type: OrderType,
    val date: Date? = null,
    val itemCost: Double = 0.0,
)
