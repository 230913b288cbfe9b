package app.adapter

/**
 * `discount { __typename ...discountFields }` of an order or an order line.
 */
data class DiscountWrapper(
    val __typename: String,
    val discountFields: DiscountFields,
)
