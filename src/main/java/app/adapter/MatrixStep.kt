package app.adapter

/**
 * One step of a price matrix: matrix { type price quantity minutes }.
 */
data class MatrixStep(
    val type: String,
    val price: Double,
    val quantity: Int?,
    val minutes: Int?,
) {
    val pricePerPeriod: Double get() = price
    val numberOfPeriods: Int get() = quantity ?: 0
    val periodDurationInMin: Int get() = minutes ?: 0
}
