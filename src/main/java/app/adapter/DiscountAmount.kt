package app.adapter

data class DiscountAmount(
    val __typename: String,
    val discountAmount_absoluteDiscount: AbsoluteDiscountAmount?,
    val discountAmount_relativeDiscount: RelativeDiscountAmount?
) {
    /**
     * Both variant fields may be null; toString labels them with on-prefixed names.
     */
    override fun toString(): String =
        "DiscountAmount(__typename=${__typename}, onAbsoluteDiscountAmount=$discountAmount_absoluteDiscount, " +
            "onRelativeDiscountAmount=$discountAmount_relativeDiscount)"
}
