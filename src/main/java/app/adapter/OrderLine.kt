package app.adapter

/**
 * One entry of orderLinesFields' orderLines; type is the schema's raw value.
 */
data class OrderLine(
    val totalAmount: Double,
    val title: String,
    val type: String?,
    val discount: DiscountWrapper?,
)
