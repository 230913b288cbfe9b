/*
 * Holds a single amount as a Double, with no currency or type.
 */
package app.adapter

data class AbsoluteDiscountAmount(
    val amount: Double,
)
