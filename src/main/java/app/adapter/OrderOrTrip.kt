/*
 * An order row: an order or an invoice trip, told apart by __typename.
 */
package app.adapter

data class OrderOrTrip(
    val __typename: String,
    val order: OrderFragment?,
    val invoiceTrip: TokenStatus?,
)
