/*
 * Holds a single amount; RelativeDiscountAmount is an alias of this same shape.
 */
package app.adapter

data class Amount(
    val amount: Double,
)
