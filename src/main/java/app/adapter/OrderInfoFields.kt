package app.adapter

import app.input.OrderStatus
import app.input.OrderType
import java.util.Date

/**
 * Fields of an order.
 */
data class OrderInfoFields(
  val token: String,
  val amount: Double?,
  val type: OrderType,
  val status: OrderStatus?,
  val completedAt: Date?,
  val availablePaymentMethods: List<String?>?,
  val discount: Discount?,
)
