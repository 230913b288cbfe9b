/*
 * Holds the product of a pending renewal as a ProductId2.
 */
package app.adapter

data class ProductRenewalPending(
    val product: ProductId2,
)
