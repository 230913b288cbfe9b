/*
 * Holds a scheduled renewal's product and the required date it is scheduled.
 */
package app.adapter

import java.util.Date

data class ProductRenewalScheduled(
    val product: ProductIdPrice,
    val scheduledAt: Date,
)
