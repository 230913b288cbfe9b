/*
 * Pairs a __typename with the required paymentData of an order.
 */
package app.adapter

data class OrderFragment(
    val __typename: String,
    val paymentData: PaymentData,
)
