/*
 * Holds a typename plus two optional discount shapes, and toString labels them
 * onAbsoluteDiscountAmount and onRelativeDiscountAmount rather than by property name.
 */
package app.adapter

data class DiscountAmount(
    val __typename: String,
    val absoluteDiscount: AbsoluteDiscountAmount?,
    val relativeDiscount: RelativeDiscountAmount?
) {
    override fun toString(): String =
        "DiscountAmount(__typename=${__typename}, onAbsoluteDiscountAmount=$absoluteDiscount, " +
            "onRelativeDiscountAmount=$relativeDiscount)"
}
