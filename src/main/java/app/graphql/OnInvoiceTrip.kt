package app.graphql

import java.util.Date

/**
 * items is nullable and untyped, so callers must null-check and cast each element.
 */
data class OnInvoiceTrip(
    val periodEnd: Date,
    val totalLimit: Double,
    val items: List<Any>?,
)
