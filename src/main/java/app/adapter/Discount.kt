package app.adapter

/**
 * discount { totalAmountDiscounted } of the orderInfoFields fragment.
 */
data class Discount(
    val totalAmountDiscounted: Double?,
)
