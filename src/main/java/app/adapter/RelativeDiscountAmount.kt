package app.adapter

/**
 * `... on RelativeDiscountAmount { amount }`: the same shape as [Amount], which reads it.
 */
typealias RelativeDiscountAmount = Amount
