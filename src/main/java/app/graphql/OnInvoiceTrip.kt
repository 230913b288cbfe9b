package app.graphql

import java.util.Date

/**
 * items is nullable; each item tells its kind by __typename.
 */
data class OnInvoiceTrip(
    val periodEnd: Date,
    val totalLimit: Double,
    val items: List<Item>?,
)
