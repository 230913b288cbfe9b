package app.adapter

import app.input.Sponsor

/**
 * The subscriptionOrderFields fragment: `__typename id ...orderLinesFields discount { ... } amount
 * availablePaymentMethods`.
 */
data class SubscriptionOrderFields(
    val __typename: String,
    val orderId: String,
    val orderLines: PaymentFields,
    val discount: DiscountWrapper?,
    val amount: Double?,
    val paymentMethods: List<Sponsor>?,
)
